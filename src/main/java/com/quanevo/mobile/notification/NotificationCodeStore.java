/*
 * Sets up local check-in reminders for a saved flight. The static schedule methods work out a
 * trigger time from a route and register an AlarmManager broadcast aimed back at CheckinNotifier.
 * When the alarm fires, onReceive builds and posts the notice. The text and a key travel in the
 * intent extras. The key's hash is both the PendingIntent request code and the notification id, so
 * scheduling the same key again replaces the pending alarm, and a later notice for that key
 * replaces the shown one.
 */
package com.quanevo.mobile.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanevo.mobile.R;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;

import java.util.Calendar;

/**
 * Local notices of a saved flight: CheckinNotifier tells when a route's online check-in opens.
 */
public class NotificationCodeStore {

    /**
     * Channel id used both when creating the channel and when building the notice on Android O and
     * later.
     */
    private static final String CHANNEL = "checkin";

    /**
     * Schedules, per PNR and route, an alarm at the opening of the check-in window; the alarm
     * comes back here and posts the notice, which opens the app.
     */
    public static class CheckinNotifier extends BroadcastReceiver {

        public static void scheduleCheckinNotification(Context context, String pnr, Route route, String firstName, String lastName) {
            // Triggers when the check-in window opens, using the PNR alone as the key.
            schedule(context, pnr, route, firstName, lastName, route.getCheckinWindow().getOpen());
        }

        /**
         * For the second route of a booking: its notice never comes before the previous route has
         * landed.
         */
        public static void scheduleCheckinNotificationAfter(Context context, String pnr, Route route, String firstName, String lastName,
                                                            Route previous, boolean returnRoute) {
            Calendar open = route.getCheckinWindow().getOpen();
            Calendar landed = previous.getLastDestination().getCalendar();
            // Triggers at the later of two times: the window opening and the previous route's
            // landing. For example, a window opening at 10:00 with a landing at 14:00 gives 14:00.
            // When returnRoute is true the key gets a -R suffix, so its alarm does not replace one
            // set with the bare PNR.
            schedule(context, pnr + (returnRoute ? "-R" : ""), route, firstName, lastName, open.before(landed) ? landed : open);
        }

        private static void schedule(Context context, String key, Route route, String firstName, String lastName, Calendar at) {
            // A trigger time already in the past schedules nothing, so no notice is posted for a
            // window that is already open.
            if (at.getTimeInMillis() < System.currentTimeMillis()) return;
            // The text is built now, at scheduling time, from the names and the route's first and
            // last airport codes. It is then carried in the intent, so later changes to the route
            // are not reflected.
            String text = context.getString(R.string.notification_checkin_open, firstName + " " + lastName,
                    route.getFirstOrigin().getAirportCode(), route.getLastDestination().getAirportCode());
            Intent intent = new Intent(context, CheckinNotifier.class).putExtra("text", text).putExtra("key", key);
            // FLAG_UPDATE_CURRENT, with the key's hash as request code, makes a repeat call for
            // the same key update the extras of the existing PendingIntent. A mutability flag is
            // required on recent Android versions.
            PendingIntent alarm = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at the wall-clock time. set is not exact, so the system
            // may deliver the alarm somewhat later.
            alarms.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. Creating one whose id already exists adds no
            // duplicate, so this runs on every alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.notification_checkin_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Tapping the notice opens HomeActivity. Every notice shares this PendingIntent, since
            // the intent is the same each time.
            PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            android.app.Notification.Builder notice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new android.app.Notification.Builder(context, CHANNEL) : new android.app.Notification.Builder(context);
            notice.setSmallIcon(R.drawable.ic_seat_24).setContentTitle(context.getString(R.string.notification_checkin_title))
                    .setContentText(intent.getStringExtra("text")).setContentIntent(open).setAutoCancel(true);
            // The id is the key's hash, matching the request code, so a second notice for the same
            // key replaces the first.
            manager.notify(intent.getStringExtra("key").hashCode(), notice.build());
        }
    }
}
