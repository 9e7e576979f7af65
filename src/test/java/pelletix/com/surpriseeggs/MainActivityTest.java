/*
 * Drives MainActivity under Robolectric through whole levels. Static helpers store the level in
 * the rater preferences before building the activity, tap the small and big eggs, advance the main
 * looper's clock and read back the drawables shown. The tests cover the egg-opening frames and
 * what finishing a level does to progress, ads, reviews and the popup. They also cover leaving
 * before the popup, the toy animations and the hand-off to Completed after level 12.
 * AlarmNotificationReceiverTest reuses startLevel and idle.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pelletix.com.surpriseeggs.PelleTixTypes.Toy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The seventeen small egg buttons, ordered so that EGGS[EggNum - 1] is the button holding that
     * toy.
     */
    static final int[] EGGS = {R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5, R.id.egg6,
            R.id.egg7, R.id.egg8, R.id.egg9, R.id.egg10, R.id.egg11, R.id.egg12, R.id.egg13,
            R.id.egg14, R.id.egg15, R.id.egg16, R.id.egg17};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that startLevel writes the level into.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("raterSE", Context.MODE_PRIVATE);

    /**
     * The level is committed before the activity is built, so its setup reads this level.
     */
    static MainActivity startLevel(int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("raterSE", Context.MODE_PRIVATE)
                .edit().putInt("current_level", level).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int resourceOf(ImageView view) {
        // Resource ID the view's drawable was created from, compared with drawable(name).
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Drawable ID for a resource name, or 0 if none exists.
     */
    static int drawable(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the big egg through its five frames and the box, opening the egg it holds. */
    static void openBigEgg(MainActivity activity) {
        View big = activity.findViewById(R.id.eggButton);
        // Four taps step through frames 2 to 5, the fifth shows the toy and the sixth closes it
        // into its small egg.
        for (int i = 0; i < 6; i++) {
            big.performClick();
        }
        idle(150);
    }

    /** Opens every closed small egg in turn, ending with `count` opened in all. */
    static void openEggs(MainActivity activity, int count) {
        for (int id : EGGS) {
            // Skips eggs that are already open, indexing by the toy's EggNum rather than by
            // position in EGGS.
            if (activity.eggButtonOpenedClosed[((Toy) activity.findViewById(id).getTag()).EggNum - 1]) {
                continue;
            }
            // Checked before each open, so from 0 opened, openEggs(activity, 6) opens six eggs and
            // returns at the seventh closed one.
            if (countOpened(activity) == count) {
                return;
            }
            // Tapping a closed small egg loads it into the big egg, which openBigEgg then opens.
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

    /** Checks that no popup opens for `quietMillis`, then returns the one showing 100 ms later. */
    static PopupWindow popupShownAfter(long quietMillis) {
        // Records the latest popup so that a new one appearing during the quiet time can be
        // detected.
        PopupWindow before = latestPopup();
        idle(quietMillis);
        assertEquals(before, latestPopup());
        idle(100);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void playALevel() {
        MainActivity activity = startLevel(2);
        // Level 2 must use the jungle-animal background.
        assertEquals(R.drawable.bg_jungleanimal,
                shadowOf(activity.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
        for (int id : EGGS) {
            Toy toy = (Toy) activity.findViewById(id).getTag();
            // Each toy on level 2 must come from these five types and show its type's closed egg.
            assertTrue(List.of("doll", "jungleanimal", "diary", "babyanimal", "babybear").contains(toy.LevelType));
            assertEquals(drawable(toy.LevelType + "_egg"), resourceOf(activity.findViewById(id)));
        }
        ImageView big = activity.findViewById(R.id.eggButton);
        Toy toy = (Toy) big.getTag();
        assertEquals(drawable(toy.LevelType + "_egg_1"), resourceOf(big));

        // Two frames are themed to the toy's type; the last two are shared by all types.
        String[] frames = {toy.LevelType + "_egg_2", toy.LevelType + "_egg_3", "kinder_egg_4", "kinder_egg_5"};
        for (String frame : frames) {
            big.performClick();
            assertEquals(drawable(frame), resourceOf(big));
        }
        // The fifth tap shows the toy itself, with the back and front egg halves visible.
        big.performClick();
        assertEquals(drawable(toy.ImageName), resourceOf(big));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eggBack).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eggfront).getVisibility());
        // The sixth tap hides the halves, puts the toy's image on its small egg and marks that egg
        // opened.
        big.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.eggBack).getVisibility());
        ImageButton small = activity.findViewById(EGGS[toy.EggNum - 1]);
        assertEquals(drawable(toy.ImageName), resourceOf(small));
        assertTrue(activity.eggButtonOpenedClosed[toy.EggNum - 1]);

        // After an egg is opened, two more taps keep showing the toy, and the third loads a
        // still-closed egg at its first frame.
        big.performClick();
        big.performClick();
        assertEquals(drawable(toy.ImageName), resourceOf(big));
        big.performClick();
        Toy next = (Toy) big.getTag();
        assertFalse(activity.eggButtonOpenedClosed[next.EggNum - 1]);
        assertEquals(drawable(next.LevelType + "_egg_1"), resourceOf(big));

        // Tapping an opened small egg leaves the big egg as it was and only animates the small
        // one.
        small.performClick();
        assertEquals(next, big.getTag());
        assertNotNull(small.getAnimation());

        // Tapping any other closed egg replaces the one waiting in the big egg.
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

    @Test
    public void finishALevel() {
        // With a launch count of 2 already stored, finishing the level must request and then
        // launch a review.
        prefs.edit().putLong("launch_count", 2).commit();
        MainActivity activity = startLevel(3);
        List<String> reviewCalls = new ArrayList<>();
        ReviewManager real = ReviewManagerFactory.create(activity);
        activity.manager = new ReviewManager() {
            public Task<ReviewInfo> requestReviewFlow() {
                reviewCalls.add("request");
                return real.requestReviewFlow();
            }

            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                reviewCalls.add("launch");
                return real.launchReviewFlow(a, info);
            }
        };
        // The interstitial must still be absent after six opened eggs and present once the seventh
        // is opened.
        openEggs(activity, 6);
        assertNull(activity.mInterstitialAd);
        openEggs(activity, 7);
        assertNotNull(activity.mInterstitialAd);
        openEggs(activity, 17);
        assertEquals(17, countOpened(activity));
        // The popup must not appear during the first 800 ms after the last egg, and must be
        // showing 100 ms later.
        PopupWindow popup = popupShownAfter(800);
        View view = popup.getContentView();
        assertEquals("Congratulations! You have successfully completed level 3",
                ((TextView) view.findViewById(R.id.txtLevelComplete)).getText().toString());
        RatingBar stars = (RatingBar) ((LinearLayout) view.findViewById(R.id.ratingBarLayout)).getChildAt(0);
        // The rating bar starts at one star and must reach five within 1300 ms.
        assertEquals(1f, stars.getRating(), 0);
        idle(1300);
        assertEquals(5f, stars.getRating(), 0);
        // Finishing level 3 must raise the stored opened-level number to 3.
        assertEquals(3, prefs.getInt("level_opened_num", 0));
        assertEquals(List.of("request", "launch"), reviewCalls);

        view.findViewById(R.id.btnPopit).performClick();
        assertEquals(PopItActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<Object> levelThreeToys = new ArrayList<>();
        for (int id : EGGS) {
            levelThreeToys.add(activity.findViewById(id).getTag());
        }
        // btnReplayLevel moves on to level 4: it closes the popup, stores level 4, switches to the
        // sport background and deals fresh closed eggs.
        view.findViewById(R.id.btnReplayLevel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(4, prefs.getInt("current_level", 0));
        assertEquals(R.drawable.bg_sport,
                shadowOf(activity.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
        assertEquals(0, countOpened(activity));
        for (int id : EGGS) {
            Toy toy = (Toy) activity.findViewById(id).getTag();
            assertEquals(drawable(toy.LevelType + "_egg"), resourceOf(activity.findViewById(id)));
            // No toy object from level 3 may appear again.
            assertFalse(levelThreeToys.contains(toy));
            assertTrue(List.of("doll", "jungleanimal", "truck", "sport", "diary").contains(toy.LevelType));
        }
    }

    @Test
    public void leavingRightAfterTheLastEggShowsNoPopup() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openEggs(controller.get(), 17);
        PopupWindow before = latestPopup();
        // Leaving and destroying the activity before the popup's delay has run must stop the popup
        // from ever showing.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(1100);
        assertEquals(before, latestPopup());
    }

    @Test
    public void toyZoomAndSlidePlayBothHalves() {
        ImageView big = startLevel(1).findViewById(R.id.eggButton);
        // Frames follow the clock, so each animation runs for its own duration.
        ShadowChoreographer.setPaused(true);
        MyAnimator animator = new MyAnimator();
        animator.ToyZoomInZoomOutAnimation(big.getContext(), big);
        Animation zoomIn = big.getAnimation();
        // After 300 ms the zoom-in must have been replaced by a second animation, the zoom-out.
        idle(300);
        assertNotNull(big.getAnimation());
        assertNotSame(zoomIn, big.getAnimation());
        animator.ToySlideAnimation(big.getContext(), big);
        Animation slideUp = big.getAnimation();
        // After 400 ms the slide-up must likewise have been replaced by its second half.
        idle(400);
        assertNotNull(big.getAnimation());
        assertNotSame(slideUp, big.getAnimation());
    }

    @Test
    public void replayingALowerLevelKeepsProgressAndLevelsButtonLeaves() {
        // The stored opened-level number of 5 is higher than the level being played, so finishing
        // level 2 must leave it at 5.
        prefs.edit().putInt("level_opened_num", 5).putLong("launch_count", 2).commit();
        MainActivity activity = startLevel(2);
        openEggs(activity, 17);
        idle(1100);
        assertEquals(5, prefs.getInt("level_opened_num", 0));
        // btnLevels must finish the activity and store a 5000 ms delay for the levels screen.
        latestPopup().getContentView().findViewById(R.id.btnLevels).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5000, prefs.getInt("levels_screen_delay_millis", 0));
    }

    @Test
    public void finishTheLastLevel() {
        // Finishing level 12 must start Completed instead of showing the level popup.
        MainActivity activity = startLevel(12);
        openEggs(activity, 17);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Completed.class.getName(), next.getComponent().getClassName());
        Completed completed = Robolectric.buildActivity(Completed.class, next).setup().get();
        // Start again must open ScrollingActivity and close Completed.
        completed.findViewById(R.id.btnStartAgain).performClick();
        Intent levels = shadowOf(completed).getNextStartedActivity();
        assertEquals(ScrollingActivity.class.getName(), levels.getComponent().getClassName());
        assertTrue(completed.isFinishing());
    }
}
