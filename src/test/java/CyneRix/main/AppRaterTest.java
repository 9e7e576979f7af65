/*
 * Checks AppRater against a real Robolectric activity and its rater preferences. It covers how
 * launches are counted, which launch counts ask the review manager for a review, and what each
 * button of the rate dialog starts and stores.
 */
package CyneRix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pelletix.com.surpriseeggs.R;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences(Constants.RATER_SE, 0);

    @Test
    public void launchesAreCountedUntilDontShowAgain() {
        // app_launched and increaseLaunchCount each add one, which brings the count to 2.
        AppRater.app_launched(activity);
        AppRater.increaseLaunchCount(activity);
        assertEquals(2, prefs.getLong(Constants.LAUNCH_COUNT, 0));
        // Once DONTSHOWAGAIN is set, app_launched stops counting, but increaseLaunchCount still
        // adds one.
        prefs.edit().putBoolean(Constants.DONTSHOWAGAIN, true).commit();
        AppRater.app_launched(activity);
        assertEquals(2, prefs.getLong(Constants.LAUNCH_COUNT, 0));
        AppRater.increaseLaunchCount(activity);
        assertEquals(3, prefs.getLong(Constants.LAUNCH_COUNT, 0));
    }

    @Test
    public void reviewIsAskedOnLaunchesTwoFourAndSix() {
        List<Long> asked = new ArrayList<>();
        ReviewManager real = ReviewManagerFactory.create(activity);
        // Wraps the real manager and records the stored launch count at each review request, so
        // the test sees which launches asked.
        ReviewManager manager = new ReviewManager() {
            public Task<ReviewInfo> requestReviewFlow() {
                asked.add(prefs.getLong(Constants.LAUNCH_COUNT, 0));
                return real.requestReviewFlow();
            }

            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                return real.launchReviewFlow(a, info);
            }
        };
        // Over launch counts 1 to 8, a review must be asked at 2, 4 and 6 only, not at 8.
        for (int launch = 1; launch <= 8; launch++) {
            AppRater.increaseLaunchCount(activity);
            AppRater.Review(manager, activity);
        }
        assertEquals(List.of(2L, 4L, 6L), asked);

        // Count 4 would otherwise ask, so this shows that DONTSHOWAGAIN blocks Review.
        prefs.edit().putLong(Constants.LAUNCH_COUNT, 4).putBoolean(Constants.DONTSHOWAGAIN, true).commit();
        AppRater.Review(manager, activity);
        assertEquals(3, asked.size());
    }

    /**
     * Shows the rate dialog, clicks one button and requires that the click dismisses the dialog.
     */
    private Dialog showAndClick(int button) {
        AppRater.showRateDialog(activity, 0, prefs.edit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogButtons() {
        // Remind me later starts nothing and does not set DONTSHOWAGAIN.
        showAndClick(R.id.btnRemindMeLater);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.contains(Constants.DONTSHOWAGAIN));

        // Rate opens a VIEW intent on the store URL and sets DONTSHOWAGAIN.
        showAndClick(R.id.btnRate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constants.RATE_PLAY_GOOGLE_URL, rate.getDataString());
        assertTrue(prefs.getBoolean(Constants.DONTSHOWAGAIN, false));

        // Clears the flag that Rate set, so the next check proves that feedback sets it too.
        prefs.edit().clear().commit();
        // Feedback opens a mail intent whose subject falls back to APP_TITLE, and also sets
        // DONTSHOWAGAIN.
        showAndClick(R.id.btnSendFeedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Constants.FEEDBACK_EMAIL, mail.getDataString());
        assertEquals(Constants.APP_TITLE, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(prefs.getBoolean(Constants.DONTSHOWAGAIN, false));
    }
}
