package CyneRix.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the device's mail app with a feedback message to the app's feedback address.
 */
public class SendFeedback
{
    private final Activity activity;

    public SendFeedback(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * A null subject becomes the app's title; a null body leaves the message empty.
     */
    public void promptForFeedback(String subject, String body)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Constants.FEEDBACK_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject != null ? subject : Constants.APP_TITLE);
        if (body != null)
            intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }
}
