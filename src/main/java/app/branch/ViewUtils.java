/*
 * Static helpers for text views and the soft keyboard: forcing upper-case input, and hiding or
 * toggling the on-screen keyboard through InputMethodManager.
 */
package app.branch;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ViewUtils {

    public static void setAllCaps(TextView testo) {

        // setFilters replaces every existing input filter on the view, such as a length limit,
        // with AllCaps alone.
        testo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public static void setTextColorAllCaps(TextView testo, int color) {

        testo.setTextColor(color);
        testo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides only when the manager exists and some view has focus, since the window token comes
        // from the focused view. Otherwise nothing happens.
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void toggleKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Toggles, so a visible keyboard is hidden and a hidden one is forced open.
            inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
