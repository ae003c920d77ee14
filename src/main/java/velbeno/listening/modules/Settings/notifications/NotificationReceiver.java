/*
 * Each alarm is checked against its action and against the notifications manager's stored day
 * setting, so a daily repeating alarm yields a reminder only on chosen days. When both pass,
 * showNotification makes sure the channel exists, builds an intent that opens the audio list, and
 * posts the notification.
 */
package velbeno.listening.modules.Settings.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.AudioListActivity;

/**
 * Receives the daily reminder alarm that NotificationsManager schedules and, on a reminder day,
 * posts a notification that opens the audio list.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Only intents with exactly this action are handled; any other broadcast reaching the receiver
     * is ignored.
     */
    public static final String ACTION_APP_NOTIFY = "velbeno.listening.ACTION_APP_NOTIFY";

    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id means a new reminder replaces one still showing instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm repeats every day; the stored day setting decides whether today gets a reminder.
        if (ACTION_APP_NOTIFY.equals(intent.getAction())
                && ListeningApplication.appComponent().provideNotificationsManager().isItRightDayForReminder()) {
            showNotification(context);
        }
    }

    private void showNotification(Context context) {
        // Notification channels exist only from API 26; older versions ignore the channel id given
        // to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
        }

        Intent openApp = new Intent(context, AudioListActivity.class);
        // Needed because the activity is started from a broadcast context, which has no task of
        // its own.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same flags as NotificationsManager's alarm intent (no FLAG_IMMUTABLE, so targetSdk 30).
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_white)
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(context.getString(R.string.reminder_notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
