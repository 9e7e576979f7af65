/*
 * Robolectric tests of ScrollingActivity, the level-selection screen, and of the "raterSE"
 * SharedPreferences it reads and writes. level_opened_num decides which level buttons show as
 * opened nests, current_level records the level to play, levels_screen_delay_millis sets how long
 * the screen waits before it opens the next level on its own, and launch_count counts launches.
 * launch builds the activity from the package's launch intent and gives it window focus, and the
 * tests then advance the main looper's clock to see when MainActivity is started.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("raterSE", Context.MODE_PRIVATE);

    static ScrollingActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<ScrollingActivity> controller = Robolectric.buildActivity(ScrollingActivity.class, launch).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    static int shownResource(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensTheLevelScreen() {
        // With level_opened_num 2, levels 1 and 2 show nest_lvl_0 and nest_lvl_1 (image index one
        // below the level) and level 3 shows its closed egg level_egg_3; each button's tag is its
        // level number as a string.
        prefs.edit().putInt("level_opened_num", 2).commit();
        ScrollingActivity activity = launch();
        assertEquals(R.drawable.nest_lvl_0, shownResource(activity.findViewById(R.id.btnLvl1)));
        assertEquals(R.drawable.nest_lvl_1, shownResource(activity.findViewById(R.id.btnLvl2)));
        assertEquals(R.drawable.level_egg_3, shownResource(activity.findViewById(R.id.btnLvl3)));
        assertEquals("11", activity.findViewById(R.id.btnLvl11).getTag());

        // The default delay lies between 3900 and 4100 ms: nothing starts before that, then
        // MainActivity opens for the next level, 3, which is stored as current_level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, prefs.getInt("current_level", 0));
    }

    @Test
    public void storedDelayIsUsedAndNothingOpensOnceAllLevelsArePassed() {
        // A stored delay of 15000 ms replaces the default: nothing has started at 14900 ms, and a
        // start follows by 15100 ms.
        prefs.edit().putInt("levels_screen_delay_millis", 15000).commit();
        ScrollingActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // With all 11 levels opened, button 11 shows nest_lvl_10 and nothing is started even after
        // 20 s.
        prefs.edit().putInt("level_opened_num", 11).commit();
        activity = launch();
        assertEquals(R.drawable.nest_lvl_10, shownResource(activity.findViewById(R.id.btnLvl11)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenHoldsTheAutoOpenUntilItIsBack() {
        ActivityController<ScrollingActivity> controller = Robolectric.buildActivity(ScrollingActivity.class).setup();
        controller.windowFocusChanged(true);
        // Nothing starts during 5 s of pause; after resume with focus, a start follows within 4100
        // ms.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void launchIsCountedOncePerProcess() throws Exception {
        Field counted = ScrollingActivity.class.getDeclaredField("valueOfLaunchCountModified");
        counted.setAccessible(true);
        // The private static flag lasts for the process rather than the test, so it is reset
        // first; two launches then add 1 to launch_count, not 2.
        counted.set(null, false);
        launch();
        launch();
        assertEquals(1, prefs.getLong("launch_count", 0));
    }

    @Test
    public void tappingALevelStoresItAndOpensThatLevel() {
        ScrollingActivity activity = launch();
        // Tapping level 5 stores current_level 5 and starts MainActivity; feeding that intent to a
        // new MainActivity shows it drawing bg_ferry.
        activity.findViewById(R.id.btnLvl5).performClick();
        assertEquals(5, prefs.getInt("current_level", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.drawable.bg_ferry, shadowOf(game.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
        // The auto-open was cancelled by the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
