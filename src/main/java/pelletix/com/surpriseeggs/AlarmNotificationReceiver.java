/*
 * Posts the reminder notification when an alarm broadcast arrives. It makes sure the notification
 * channel exists, builds a pending intent that opens ScrollingActivity on a new or cleared task,
 * and shows a notification with the app's name as its title that dismisses itself when tapped. The
 * contents of the received intent are not read.
 */
package pelletix.com.surpriseeggs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Fired by the reminder alarms that MainActivity.startAlarm sets: posts a notification whose tap
 * opens the level screen.
 */
public class AlarmNotificationReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "reminders";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, so older devices skip this. Calling it on every
        // alarm leaves one channel, because an existing channel ID is reused rather than
        // duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, ScrollingActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is added only from M, the first release that has it. Request code 0 with
        // FLAG_UPDATE_CURRENT means every reminder shares one pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.kinder_egg_1)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed ID makes each new reminder replace one that is still showing instead of adding
        // a second notification.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
