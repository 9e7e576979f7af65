/*
 * Robolectric tests of PopItActivity, the bubble-popping round: a 24-cell grid of coloured
 * bubbles, a countdown starting near 30 seconds, a coin count that rises by one for each newly
 * popped bubble, and an end popup that appears when every bubble is popped or when time runs out.
 * The helpers cell and text read the grid's view holders and TextViews, and the tests move time
 * forward with idle so the countdown and popup delays can run. The last test calls
 * PopItAdapter.checkAllPopped directly.
 */
package pelletix.com.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggs.MainActivityTest.idle;
import static pelletix.com.surpriseeggs.MainActivityTest.latestPopup;
import static pelletix.com.surpriseeggs.MainActivityTest.popupShownAfter;
import static pelletix.com.surpriseeggs.MainActivityTest.resourceOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelletix.com.surpriseeggs.popit.ItemsViewModel;
import pelletix.com.surpriseeggs.popit.PopItAdapter;

@RunWith(RobolectricTestRunner.class)
public class PopItActivityTest {
    /**
     * Expected drawable per row of four cells: position i lies in row i / 4, so cell 9 is in row 2
     * (light blue) and cells 20 to 23 are red.
     */
    private static final int[] ROWS = {R.drawable.purple_btn_on, R.drawable.blue_btn_on, R.drawable.light_blue_btn_on,
            R.drawable.orange_btn_on, R.drawable.yellow_btn_on, R.drawable.red_btn_on};

    static View cell(PopItActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.popit_grid);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this needs the cell to be laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void popAllBubbles() {
        PopItActivity activity = Robolectric.buildActivity(PopItActivity.class).setup().get();
        ViewGroup ads = activity.findViewById(R.id.ad_view_container);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        RecyclerView grid = activity.findViewById(R.id.popit_grid);
        assertEquals(24, grid.getAdapter().getItemCount());
        for (int i = 0; i < 24; i++) {
            assertEquals(ROWS[i / 4], resourceOf(cell(activity, i).findViewById(R.id.popit_img)));
        }
        View screen = activity.getWindow().getDecorView();
        // Read first so later checks are relative to it; at least 29 seconds remain right after
        // setup.
        int secondsLeft = Integer.parseInt(text(screen, R.id.txt_popit_time));
        assertTrue(secondsLeft >= 29);
        idle(2000);
        // After 2000 ms the text reads exactly two less.
        assertEquals(String.valueOf(secondsLeft - 2), text(screen, R.id.txt_popit_time));

        cell(activity, 0).performClick();
        assertEquals(R.drawable.purple_btn_off, resourceOf(cell(activity, 0).findViewById(R.id.popit_img)));
        assertEquals("1", text(screen, R.id.txt_popit_coins));
        // A second tap on an already popped bubble earns nothing, so the count stays 1.
        cell(activity, 0).performClick();
        assertEquals("1", text(screen, R.id.txt_popit_coins));
        for (int i = 1; i < 24; i++) {
            cell(activity, i).performClick();
        }
        assertEquals("24", text(screen, R.id.txt_popit_coins));
        // Popping the 24th bubble ends the round, and the popup reports 24 coins and the seconds
        // that were left at that point.
        PopupWindow popup = popupShownAfter(400);
        assertEquals("24", text(popup.getContentView(), R.id.txt_popit_end_coins_num));
        assertEquals("for " + (secondsLeft - 2) + " seconds. ", text(popup.getContentView(), R.id.txt_popit_end_sec_num));
        // The stopped timer opens no second popup.
        idle(30000);
        assertEquals(popup, latestPopup());

        // Closing the end popup dismisses it and finishes the activity.
        popup.getContentView().findViewById(R.id.btn_popit_close).performClick();
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeRunsOutAndStartAgainOpensTheEggs() {
        PopItActivity activity = Robolectric.buildActivity(PopItActivity.class).setup().get();
        cell(activity, 5).performClick();
        cell(activity, 9).performClick();
        // 30600 ms lets the countdown run out with two bubbles popped, so the end popup shows 2
        // coins.
        idle(30600);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals("2", text(popup.getContentView(), R.id.txt_popit_end_coins_num));
        popup.dismiss();

        // Every Button in the end control layout is clicked; one of them starts MainActivity, the
        // egg screen.
        for (View v : activity.findViewById(R.id.popit_layout_control).getTouchables()) {
            if (v instanceof android.widget.Button) {
                v.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDestroyedGameShowsNoPopup() {
        // The activity is destroyed before its countdown ends, and 31000 ms later no new popup has
        // been shown.
        Robolectric.buildActivity(PopItActivity.class).setup().pause().stop().destroy();
        PopupWindow before = latestPopup();
        idle(31000);
        assertEquals(before, latestPopup());
    }

    @Test
    public void allPoppedOnlyWhenEveryBubbleIs() {
        // a counts as popped from construction and b does not; the adapter reports all popped only
        // once b.clicked is set, and an empty adapter counts as all popped.
        ItemsViewModel a = new ItemsViewModel(0, 0, true, 0);
        ItemsViewModel b = new ItemsViewModel(0, 0, false, 0);
        PopItAdapter adapter = new PopItAdapter(new ItemsViewModel[]{a, b});
        assertFalse(adapter.checkAllPopped());
        b.clicked = true;
        assertTrue(adapter.checkAllPopped());
        assertTrue(new PopItAdapter(new ItemsViewModel[0]).checkAllPopped());
    }
}
