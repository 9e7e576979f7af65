/*
 * Sets up the shared game screen. onCreate inflates the layout, reads whether the device counts as
 * a tablet and loads an adaptive banner into the ad container. Subclasses call the load methods,
 * which fill the interstitial and three rewarded-interstitial fields asynchronously from their
 * callbacks. They also call CreateBallon, which releases staggered balloons into the root view.
 * Every ad request comes from childAdRequest with the same family-designed extra.
 */
package pelletix.com.surpriseeggs;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import CyneRix.main.Constants;
import pelletix.com.surpriseeggs.popit.MyLog;

import java.util.Random;

/**
 * Base of the game screen: the layout, the ads and the balloons that MainActivity plays with.
 */
public class PelleTixMainActivity extends FragmentActivity {
    /**
     * Root of the inflated layout, and the parent that CreateBallon adds balloons to.
     */
    protected ViewGroup mContentView;
    protected boolean tabletSize;
    protected AdView mAdView;
    /**
     * Null until a load succeeds and set back to null when a load fails; showInterstitial does
     * nothing while it is null.
     */
    protected InterstitialAd mInterstitialAd;
    protected RewardedInterstitialAd rewardedInterstitialAd;
    protected RewardedInterstitialAd rewardedInterstitialSpinWheelAd;
    protected RewardedInterstitialAd rewardedInterstitialCatAd;
    /**
     * Number of balloons released by each CreateBallon call.
     */
    protected int mBalloonsPerLevel = 5;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContentView = findViewById(R.id.activity_main);
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        loadAdMobBanner();
    }

    /**
     * A random int from 0 to n - 1.
     */
    public int getRandomInt(int n) {
        return random.nextInt(n);
    }

    private void loadAdMobBanner() {
        mAdView = new AdView(getApplicationContext());
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // The adaptive size takes a width in dp, e.g. 1080 px at density 2.75 gives 392 dp.
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        mAdView.setAdUnitId(Constants.ADMOB_BANNER_AD_UNIT_ID_BOTTOM);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(mAdView);
        mAdView.loadAd(childAdRequest());
    }

    private AdRequest childAdRequest() {
        Bundle extras = new Bundle();
        // The extra goes through the AdMob adapter bundle on every request built here: the banner,
        // the interstitial and all three rewarded loads.
        extras.putBoolean("is_designed_for_families", true);
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    protected void requestInterstitial() {
        // The load completes later in a callback, so a showInterstitial call made straight after
        // this finds the previous value of the field.
        InterstitialAd.load(this, Constants.ADMOB_INTESRTITIAL_AD_UNIT_ID, childAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyLog.LogMsg("waterfall", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    protected void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    protected void loadRewardedInterstitial() {
        loadRewarded(Constants.ADMOB_REWARDED_INTESRTITIAL_AD_UNIT_ID, ad -> rewardedInterstitialAd = ad);
    }

    protected void loadSpinWheelRewardedInterstitial() {
        loadRewarded(Constants.ADMOB_REWARDED_INTESRTITIAL_SPIN_WHEEL_AD_UNIT_ID, ad -> rewardedInterstitialSpinWheelAd = ad);
    }

    protected void loadBalloonRewardedInterstitial() {
        loadRewarded(Constants.ADMOB_REWARDED_INTESRTITIAL_BALLOON_AD_UNIT_ID, ad -> rewardedInterstitialCatAd = ad);
    }

    /**
     * Lets the single loadRewarded method fill whichever of the three rewarded fields its caller
     * chose.
     */
    private interface RewardedAdKeeper {
        void keep(RewardedInterstitialAd ad);
    }

    /**
     * Hands the loaded ad to keeper, or null when the load fails.
     */
    private void loadRewarded(String adUnitId, final RewardedAdKeeper keeper) {
        RewardedInterstitialAd.load(this, adUnitId, childAdRequest(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                keeper.keep(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MyLog.LogMsg("waterfall", loadAdError.getMessage());
                // On failure the chosen field is cleared, so it holds either the latest loaded ad
                // or null.
                keeper.keep(null);
            }
        });
    }

    /**
     * Releases mBalloonsPerLevel balloons that float up across the screen; the activity must be a
     * Balloon.BalloonListener.
     */
    protected void CreateBallon() {
        for (int i = 0; i < mBalloonsPerLevel; i++) {
            // The cast throws ClassCastException if the subclass does not implement
            // Balloon.BalloonListener.
            Balloon balloon = new Balloon(this, (Balloon.BalloonListener) this);
            mContentView.addView(balloon);
            // The size is read at call time, so the content view must already be laid out; before
            // that its width and height are 0. Start delays step by 400 ms, e.g. with five
            // balloons the last one starts after 1600 ms.
            balloon.floatUp(mContentView.getWidth(), mContentView.getHeight(), i * 400L);
        }
    }
}
