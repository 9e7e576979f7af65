/*
 * Robolectric tests of the special reward eggs on the egg screen and of the balloons. The gift egg
 * (egg21), the lucky-wheel egg (egg23) and the cat egg (egg25) each appear while normal eggs are
 * opened; tapping one shows a countdown popup, and after the countdown it hands out a toy that is
 * then opened in the big egg view. openUntilShown opens eggs until a given special egg is visible,
 * countdown taps that egg and checks the popup, and openRewardEgg checks the rewarded toy and
 * steps it through its frames. A final test checks that LuckyWheel.getRandomIndex stays within the
 * wheel's items.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggs.MainActivityTest.EGGS;
import static pelletix.com.surpriseeggs.MainActivityTest.countOpened;
import static pelletix.com.surpriseeggs.MainActivityTest.drawable;
import static pelletix.com.surpriseeggs.MainActivityTest.idle;
import static pelletix.com.surpriseeggs.MainActivityTest.latestPopup;
import static pelletix.com.surpriseeggs.MainActivityTest.openBigEgg;
import static pelletix.com.surpriseeggs.MainActivityTest.openEggs;
import static pelletix.com.surpriseeggs.MainActivityTest.resourceOf;
import static pelletix.com.surpriseeggs.MainActivityTest.startLevel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pelletix.com.surpriseeggs.PelleTixTypes.Toy;

@RunWith(RobolectricTestRunner.class)
public class RewardEggsTest {

    /**
     * Opens eggs through the big egg alone, as a child who never taps a small egg: each toy's third
     * tap loads the next closed egg. Stops when the special egg shows, at most `limit` eggs.
     */
    static void openUntilShown(MainActivity activity, View egg, int limit) {
        View big = activity.findViewById(R.id.eggButton);
        // limit bounds the loop, so an egg that never shows fails the final assertion instead of
        // looping forever.
        for (int n = 1; n <= limit; n++) {
            openBigEgg(activity);
            if (egg.getVisibility() == View.VISIBLE) {
                break;
            }
            for (int tap = 0; tap < 3; tap++) {
                big.performClick();
            }
        }
        assertEquals(View.VISIBLE, egg.getVisibility());
    }

    /** The "Video starting in N" popup: shown on the tap, it plays the ad after 3 s. */
    static PopupWindow countdown(View egg) {
        egg.performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // After 1.1 s the popup is still counting down, its text starting with "Video starting in
        // ".
        idle(1100);
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.btnCountDown)).getText().toString()
                .startsWith("Video starting in "));
        return popup;
    }

    /** Taps the special egg after its reward, and opens the toy it holds through its frames. */
    static void openRewardEgg(MainActivity activity, ImageButton egg, String type) {
        // Before the tap, the egg's tag already holds the rewarded Toy and it shows the closed
        // drawable named type + "_egg".
        Toy toy = (Toy) egg.getTag();
        assertEquals(type, toy.LevelType);
        assertEquals(drawable(type + "_egg"), resourceOf(egg));
        // The tap moves the toy into the big egg, which shows frame _1; one big-egg tap shows _2,
        // and openBigEgg finishes the opening, after which the small egg shows the toy's own
        // image.
        egg.performClick();
        ImageView big = activity.findViewById(R.id.eggButton);
        assertEquals(toy, big.getTag());
        assertEquals(drawable(type + "_egg_1"), resourceOf(big));
        big.performClick();
        assertEquals(drawable(type + "_egg_2"), resourceOf(big));
        openBigEgg(activity);
        assertEquals(drawable(toy.ImageName), resourceOf(egg));
    }

    @Test
    public void giftEgg() {
        MainActivity activity = startLevel(1);
        ImageButton egg21 = activity.findViewById(R.id.egg21);
        assertNotEquals(View.VISIBLE, egg21.getVisibility());
        openUntilShown(activity, egg21, 4);
        // Before the reward, the tag is the string "gift", not yet a Toy.
        assertEquals("gift", egg21.getTag());

        PopupWindow popup = countdown(egg21);
        // 2000 ms more (3.1 s in all) ends the countdown: the popup closes and the tag becomes a
        // Toy whose image starts with gift_toy.
        idle(2000);
        assertFalse(popup.isShowing());
        assertTrue(((Toy) egg21.getTag()).ImageName.startsWith("gift_toy"));
        openRewardEgg(activity, egg21, "gift");
    }

    @Test
    public void noThanksClosesTheCountdownWithoutAReward() {
        MainActivity activity = startLevel(1);
        ImageButton egg21 = activity.findViewById(R.id.egg21);
        openUntilShown(activity, egg21, 4);
        PopupWindow popup = countdown(egg21);
        // No thanks closes the popup, and 3 s later the tag is still the string "gift", so no toy
        // was given.
        popup.getContentView().findViewById(R.id.btnNoThanks).performClick();
        assertFalse(popup.isShowing());
        idle(3000);
        assertEquals("gift", egg21.getTag());
    }

    @Test
    public void luckyWheelEgg() throws Exception {
        MainActivity activity = startLevel(1);
        ImageButton egg23 = activity.findViewById(R.id.egg23);
        // The wheel drawn to show on the first box tap: its egg is then the first egg tapped.
        Field at = MainActivity.class.getDeclaredField("showSpinWhellAtEggNum");
        // The field is private, hence reflection; with it at 0, a limit of 1 is enough for
        // openUntilShown.
        at.setAccessible(true);
        at.set(activity, 0);
        openUntilShown(activity, egg23, 1);
        assertEquals(R.drawable.spin_whell, resourceOf(egg23));

        PopupWindow countdown = countdown(egg23);
        idle(2000);
        assertFalse(countdown.isShowing());
        // Once the countdown closes, the newest popup is the wheel.
        PopupWindow wheel = latestPopup();
        assertTrue(wheel.isShowing());
        wheel.getContentView().findViewById(R.id.btnSpinWhell).performClick();
        // 3100 ms after the spin, the chosen category has been shown as a toast while the wheel is
        // still up; the wheel closes within the next 1000 ms.
        idle(3100);
        String category = ShadowToast.getTextOfLatestToast();
        assertTrue(List.of("babyanimal", "babybear", "diary", "car", "doll", "fashion", "ferry", "gift",
                "jungleanimal", "sport", "truck", "mermaid").contains(category));
        assertTrue(wheel.isShowing());
        idle(1000);
        assertFalse(wheel.isShowing());
        // The reward egg's type is the category the wheel chose.
        openRewardEgg(activity, egg23, category);
    }

    @Test
    public void balloonsBringTheCatEgg() {
        MainActivity activity = startLevel(1);
        ViewGroup content = activity.findViewById(R.id.activity_main);
        // No balloons appear after openEggs(activity, 5); after openEggs(activity, 6) there are
        // mBalloonsPerLevel of them, as direct children of activity_main.
        openEggs(activity, 5);
        assertTrue(balloons(content).isEmpty());
        openEggs(activity, 6);
        List<Balloon> balloons = balloons(content);
        assertEquals(activity.mBalloonsPerLevel, balloons.size());

        ImageButton egg25 = activity.findViewById(R.id.egg25);
        ImageView big = activity.findViewById(R.id.eggButton);
        for (Balloon balloon : balloons) {
            assertNotEquals(View.VISIBLE, egg25.getVisibility());
            // Each pop removes that balloon, and the cat egg stays hidden until the last one is
            // gone.
            balloon.performClick();
            assertTrue(balloons(content).size() < balloons.size());
            // A tap right after a pop opens no egg.
            int shown = resourceOf(big);
            big.performClick();
            assertEquals(shown, resourceOf(big));
            idle(100);
        }
        assertTrue(balloons(content).isEmpty());
        assertEquals(View.VISIBLE, egg25.getVisibility());
        // The cat egg's background is one of two animation lists, so either cat may be drawn.
        int cat = shadowOf(egg25.getBackground()).getCreatedFromResId();
        assertTrue(cat == R.drawable.cat_anim_list || cat == R.drawable.blackcat_anim_list);

        PopupWindow popup = countdown(egg25);
        idle(2000);
        assertFalse(popup.isShowing());
        // The cat egg rewards a babybear toy.
        openRewardEgg(activity, egg25, "babybear");
    }

    @Test
    public void unpoppedBalloonsFloatAway() {
        MainActivity activity = startLevel(1);
        ViewGroup content = activity.findViewById(R.id.activity_main);
        openEggs(activity, 6);
        assertEquals(activity.mBalloonsPerLevel, balloons(content).size());
        // Left alone for 10 s, every balloon leaves the layout and the cat egg never appears.
        idle(10000);
        assertTrue(balloons(content).isEmpty());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.egg25).getVisibility());
    }

    @Test
    public void wheelIndexStaysOnTheWheel() {
        LuckyWheel wheel = new LuckyWheel();
        for (int i = 0; i < 12; i++) {
            // 500 draws over twelve items must all land in 0 to 11 and hit index 11 at least once,
            // so the last item can be chosen.
            wheel.data.add(new rubikstudio.library.model.LuckyItem());
        }
        boolean lastChosen = false;
        for (int i = 0; i < 500; i++) {
            int index = wheel.getRandomIndex();
            assertTrue(index >= 0 && index < wheel.data.size());
            lastChosen |= index == wheel.data.size() - 1;
        }
        assertTrue(lastChosen);
    }

    static List<Balloon> balloons(ViewGroup content) {
        List<Balloon> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content layout are searched.
            if (content.getChildAt(i) instanceof Balloon) {
                found.add((Balloon) content.getChildAt(i));
            }
        }
        return found;
    }
}
