/*
 * Decides when to start the Play in-app review, based on a launch count and a don't-show-again
 * flag kept in the RATER_SE preferences file. Review asks showRateDialog(Context) whether the
 * stored count qualifies, then requests ReviewInfo and launches the flow asynchronously, only
 * logging the outcome. increaseLaunchCount and app_launched both add one to the stored count, but
 * only app_launched stops counting once the flag is set. showRateDialog with an editor shows a
 * custom layout whose Rate and feedback buttons set that flag through the editor the caller
 * supplies.
 */
package CyneRix.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import pelletix.com.surpriseeggs.R;
import pelletix.com.surpriseeggs.popit.MyLog;

public class AppRater
{

    private final static int DAYS_UNTIL_PROMPT = 1;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;
    /**
     * Holds the ReviewInfo from the latest successful request, overwritten on each one.
     */
    private  static ReviewInfo reviewInfo;

    public static void Review(ReviewManager manager, final Activity activity)
    {
        // Returns at once when the count does not qualify; otherwise the request runs
        // asynchronously, and this method returns before any listener fires.
        if (!showRateDialog(activity))
            return;

        // Request for the in-app review
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete(Task<ReviewInfo> task)
            {
                // The complete listener also fires on failure, so the flow is launched only when
                // the request succeeded; a failure is logged by the listener attached below.
                if (task.isSuccessful())
                {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();

                    // The activity passed to Review hosts the flow; nothing here sets
                    // DONTSHOWAGAIN, so the review can be offered again at a later qualifying
                    // count.
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener()
                    {
                        @Override
                        public void onFailure(Exception e)
                        {
                            MyLog.LogMsg("Review", "Rating Failed" + e.getMessage());
                            // There was some problem, continue regardless of the result.
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete(Task<Void> task)
                        {
                            MyLog.LogMsg("Review", "Review Completed, Thank You!");
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                MyLog.LogMsg("Review", "In-App Request Failed" + e.getMessage());
                // There was some problem, continue regardless of the result.

            }
        });


    }

    private static Boolean showRateDialog(Context mContext)
    {
        final SharedPreferences SharedPre = mContext.getSharedPreferences(Constants.RATER_SE, Context.MODE_PRIVATE);

        Boolean dontShowAgain = SharedPre.getBoolean(Constants.DONTSHOWAGAIN, false);

        // The flag is written only by the Rate and feedback buttons of the custom dialog.
        if (dontShowAgain)
        {
            return false;
        }

        long launch_count = SharedPre.getLong(Constants.LAUNCH_COUNT, 0);

        // Only the exact counts 2, 4 and 6 pass; for example, a count of 5 or 7 returns false, and
        // every count past 6 returns false.
        if (launch_count == 2 || launch_count == 4 || launch_count == 6)
        {
            return true;
        }

        return false;
    }

    public static void increaseLaunchCount(Context mContext)
    {

        final SharedPreferences SharedPre = mContext.getSharedPreferences(Constants.RATER_SE, Context.MODE_PRIVATE);

        // A missing key reads as 0, so the first call stores 1.
        Long launch_count = SharedPre.getLong(Constants.LAUNCH_COUNT, 0);

        launch_count = launch_count + 1;

        MyLog.LogMsg("LAUNCH_COUNT", String.valueOf(launch_count));
        // commit writes synchronously, so the new count is stored before this method returns.
        SharedPre.edit().putLong(Constants.LAUNCH_COUNT, launch_count).commit();
    }

    public static void app_launched(Context mContext)
    {
        final SharedPreferences SharedPre = mContext.getSharedPreferences(Constants.RATER_SE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = SharedPre != null ? SharedPre.edit() : null;
        Boolean dontShowAgain = SharedPre.getBoolean(Constants.DONTSHOWAGAIN, false);

        // Once the flag is set, the count stays frozen here, while increaseLaunchCount keeps
        // counting regardless of the flag.
        if (dontShowAgain)
        {
            editor.apply();
            return;
        }

        long launch_count = SharedPre.getLong(Constants.LAUNCH_COUNT, 0);

        launch_count = launch_count + 1;

        MyLog.LogMsg("LAUNCH_COUNT", String.valueOf(launch_count));

        editor.putLong(Constants.LAUNCH_COUNT, launch_count);

        editor.commit();
    }

    /**
     * The editor may be null; then Rate and feedback do not store the flag, and nothing stops
     * later prompts.
     */
    public static void showRateDialog(final Context mContext, int option, final SharedPreferences.Editor editor)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View compose_view = inflater.inflate(R.layout.rater, null);

        builder.setView(compose_view);

        Button btnRate = compose_view.findViewById(R.id.btnRate);
        Button btnSendFeedback = compose_view.findViewById(R.id.btnSendFeedback);
        Button btnRemindMeLater = compose_view.findViewById(R.id.btnRemindMeLater);

        // The dialog is created before the listeners are attached, since each button dismisses it.
        final Dialog dialog = builder.create();


        btnRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (editor != null)
                {
                    // Setting the flag before opening the store makes showRateDialog(Context) and
                    // app_launched treat the user as done with the prompt.
                    editor.putBoolean(Constants.DONTSHOWAGAIN, true);
                    editor.apply();
                }

                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Constants.RATE_PLAY_GOOGLE_URL)));

                dialog.dismiss();
            }
        });

        btnSendFeedback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (editor != null)
                {
                    editor.putBoolean(Constants.DONTSHOWAGAIN, true);
                    editor.apply();
                }

                // mContext must be an Activity here, because it is cast for SendFeedback.
                SendFeedback feedback = new SendFeedback((Activity) mContext);
                feedback.promptForFeedback(null, null);

                dialog.dismiss();
            }
        });

        // Remind-me-later only dismisses and stores nothing, so the count and flag are unchanged.
        btnRemindMeLater.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
