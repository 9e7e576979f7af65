/*
 * Starts a level through MainActivityTest's helper and reads the alarms scheduled in Robolectric's
 * AlarmManager. It requires six reminders at set day offsets, each aimed at
 * AlarmNotificationReceiver, then fires one and checks that a notification titled with the app
 * name is posted whose tap opens ScrollingActivity.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggs.MainActivityTest.idle;
import static pelletix.com.surpriseeggs.MainActivityTest.startLevel;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationReceiverTest {

    @Test
    public void remindersAreSetAndOpenTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The level is started twice, yet only the six expected alarms are found, so a repeat
        // start must replace the reminders rather than add more.
        startLevel(1);
        startLevel(1);
        List<Long> days = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Rounds each offset to whole days, e.g. an alarm a few milliseconds under four days
            // counts as 4.
            days.add(Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / (double) TimeUnit.DAYS.toMillis(1)));
            assertEquals(AlarmNotificationReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        days.sort(null);
        // The gaps between reminders grow by one day each time: 1, 3, 4, 5, 6 and 7 days.
        assertEquals(List.of(1L, 4L, 8L, 13L, 19L, 26L), days);

        // Sends one alarm's pending intent directly instead of waiting for its trigger time.
        shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
        // Runs the main looper so the broadcast reaches the receiver.
        idle(10);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Surprise Eggs", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ScrollingActivity.class.getName(), open.getComponent().getClassName());
        // The content intent must start an activity rather than send a broadcast.
        assertTrue(shadowOf(posted.get(0).contentIntent).isActivity());
    }
}
