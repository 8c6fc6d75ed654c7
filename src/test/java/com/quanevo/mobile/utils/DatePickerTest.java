/*
 * Calls DateUtils.setDatePickerRange on a bare activity and reads the AlertDialog it shows through
 * ShadowAlertDialog. One test checks what a confirm hands to an IDataPickerDelegate and writes
 * into the target TextView. The other checks the day picker's lower bound.
 */
package com.quanevo.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void anAdultBirthDateIsPickedAtLeastTwelveYearsBackAndReachesTheForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView birthDate = new TextView(activity);
        // Slots hold passenger type, day, month and year, in the order onDateSet receives them.
        int[] picked = new int[4];
        IDataPickerDelegate form = new IDataPickerDelegate() {
            @Override
            public void onDateSet(int passengerType, int day, int month, int year) {
                picked[0] = passengerType;
                picked[1] = day;
                picked[2] = month;
                picked[3] = year;
            }
        };

        DateUtils.setDatePickerRange(1, activity, birthDate, form);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirms the dialog's default date unchanged; the looper idle runs the click's posted
        // work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -12);
        assertEquals(1, picked[0]);
        // Only the year is checked, against today minus twelve years.
        assertEquals(latest.get(Calendar.YEAR), picked[3]);
        Calendar chosen = Calendar.getInstance();
        // The reported month is used as Calendar's zero-based month, and the TextView must show
        // that day formatted as dd MMM yyyy.
        chosen.set(picked[3], picked[2], picked[1]);
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(chosen.getTime()), birthDate.getText().toString());
    }

    @Test
    public void anExpiryDateCannotBePickedBeforeTodayInTheCurrentMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView expiry = new TextView(activity);

        // No method is overridden, which compiles only because IDataPickerDelegate gives onDateSet
        // a default body.
        DateUtils.setDatePickerRange(5, activity, expiry, new IDataPickerDelegate() {});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        NumberPicker days = dialog.findViewById(R.id.npGiorno);

        // With type 5, the day picker of the current month starts at today's day of month.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), days.getMinValue());
    }
}
