/*
 * Shows the level_complete layout as its own screen, with no logic beyond inflating that layout.
 */
package pelletix.com.surpriseeggs;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class RewardedInterstitial extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.level_complete);

    }

}
