/*
 * Reads the activities declared in the app's manifest and builds each one under Robolectric. It
 * requires exactly the six listed activities, each showing the view its layout is known by.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeclaredActivitiesTest {

    @Test
    public void everyDeclaredActivityOpensItsLayout() throws Exception {
        // Maps each activity to one view ID that its inflated layout must contain.
        Map<Class<? extends Activity>, Integer> views = Map.of(
                ScrollingActivity.class, R.id.scrollView,
                MainActivity.class, R.id.eggButton,
                PopItActivity.class, R.id.popit_grid,
                Completed.class, R.id.btnStartAgain,
                LuckyWheel.class, R.id.luckyWheel,
                RewardedInterstitial.class, R.id.txtLevelComplete);
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // An activity declared in the manifest but missing from this map, or the reverse, makes
        // the counts differ.
        assertEquals(views.size(), declared.length);
        for (ActivityInfo info : declared) {
            // asSubclass throws if a declared class is not an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // The activity's name is the failure message, so a missing view points straight at the
            // activity.
            assertNotNull(info.name, activity.findViewById(views.get(type)));
        }
    }
}
