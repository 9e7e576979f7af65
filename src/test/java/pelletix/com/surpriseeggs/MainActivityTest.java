package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pelletix.com.surpriseeggs.PelleTixTypes.Toy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int[] EGGS = {R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5, R.id.egg6,
            R.id.egg7, R.id.egg8, R.id.egg9, R.id.egg10, R.id.egg11, R.id.egg12, R.id.egg13,
            R.id.egg14, R.id.egg15, R.id.egg16, R.id.egg17};
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("raterSE", Context.MODE_PRIVATE);

    static MainActivity startLevel(int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("raterSE", Context.MODE_PRIVATE)
                .edit().putInt("current_level", level).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int drawable(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the big egg through its five frames and the box, opening the egg it holds. */
    static void openBigEgg(MainActivity activity) {
        View big = activity.findViewById(R.id.eggButton);
        for (int i = 0; i < 6; i++) {
            big.performClick();
        }
        idle(150);
    }

    /** Opens every closed small egg in turn, ending with `count` opened in all. */
    static void openEggs(MainActivity activity, int count) {
        for (int id : EGGS) {
            if (activity.eggButtonOpenedClosed[((Toy) activity.findViewById(id).getTag()).EggNum - 1]) {
                continue;
            }
            if (countOpened(activity) == count) {
                return;
            }
            activity.findViewById(id).performClick();
            openBigEgg(activity);
        }
    }

    static int countOpened(MainActivity activity) {
        int n = 0;
        for (boolean b : activity.eggButtonOpenedClosed) {
            if (b) n++;
        }
        return n;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void playALevel() {
        MainActivity activity = startLevel(2);
        assertEquals(R.drawable.bg_jungleanimal,
                shadowOf(activity.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
        for (int id : EGGS) {
            Toy toy = (Toy) activity.findViewById(id).getTag();
            assertTrue(List.of("doll", "jungleanimal", "diary", "babyanimal", "babybear").contains(toy.LevelType));
            assertEquals(drawable(toy.LevelType + "_egg"), resourceOf(activity.findViewById(id)));
        }
        ImageView big = activity.findViewById(R.id.eggButton);
        Toy toy = (Toy) big.getTag();
        assertEquals(drawable(toy.LevelType + "_egg_1"), resourceOf(big));

        String[] frames = {toy.LevelType + "_egg_2", toy.LevelType + "_egg_3", "kinder_egg_4", "kinder_egg_5"};
        for (String frame : frames) {
            big.performClick();
            assertEquals(drawable(frame), resourceOf(big));
        }
        big.performClick();
        assertEquals(drawable(toy.ImageName), resourceOf(big));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eggBack).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eggfront).getVisibility());
        big.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.eggBack).getVisibility());
        ImageButton small = activity.findViewById(EGGS[toy.EggNum - 1]);
        assertEquals(drawable(toy.ImageName), resourceOf(small));
        assertTrue(activity.eggButtonOpenedClosed[toy.EggNum - 1]);

        big.performClick();
        big.performClick();
        assertEquals(drawable(toy.ImageName), resourceOf(big));
        big.performClick();
        Toy next = (Toy) big.getTag();
        assertFalse(activity.eggButtonOpenedClosed[next.EggNum - 1]);
        assertEquals(drawable(next.LevelType + "_egg_1"), resourceOf(big));

        small.performClick();
        assertEquals(next, big.getTag());
        assertNotNull(small.getAnimation());

        for (int id : EGGS) {
            Toy closed = (Toy) activity.findViewById(id).getTag();
            if (!activity.eggButtonOpenedClosed[closed.EggNum - 1] && closed != next) {
                activity.findViewById(id).performClick();
                assertEquals(closed, big.getTag());
                assertEquals(drawable(closed.LevelType + "_egg_1"), resourceOf(big));
                break;
            }
        }
    }
}
