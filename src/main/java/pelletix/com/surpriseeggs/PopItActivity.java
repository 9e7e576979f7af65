/*
 * Runs a timed pop-it round. The player taps grid cells to pop them, and each first tap on a cell
 * adds a coin. The round ends when every cell is popped or a 30-second countdown runs out, and
 * either way a results popup appears. onCreate sets up analytics, a family-flagged adaptive
 * banner, the grid click listener and the CountDownTimer. The listener and the timer share
 * counter, current_time, allPopped and myTimer, and the popup reads the coin text and the last
 * tick's seconds. The timer is cancelled on back press and on destroy, and closing the popup goes
 * back.
 */
package pelletix.com.surpriseeggs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import pelletix.com.surpriseeggs.popit.ItemsViewModel;
import pelletix.com.surpriseeggs.popit.MyLog;
import pelletix.com.surpriseeggs.popit.PopItAdapter;

public class PopItActivity extends FragmentActivity{

    /**
     * The number of distinct cells popped this round, also shown as the coin total.
     */
    Integer counter = 0;
    TextView txtCoins;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MyAnimator oMyAnimator;
    private MusicSounds oMusicSounds;
    private MediaPlayer mp_open;
    /**
     * Set once every cell is popped; from then on the click listener ignores taps.
     */
    private boolean allPopped = false;
    /**
     * Length of the countdown in seconds; onCreate multiplies it by 1000 for the timer.
     */
    private long max_time = 30;
    /**
     * Seconds left at the latest timer tick, read by the results popup.
     */
    private long current_time = 1000;
    private FrameLayout adContainerView;
    AdView mAdView;
    CountDownTimer myTimer;
    /**
     * Stays null until an interstitial load succeeds and is set back to null when one fails.
     */
    InterstitialAd adMobInterstitialAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.pop_it_view);

        oMyAnimator = new MyAnimator();
        oMusicSounds = new MusicSounds();


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logScreenFirebaseAnalytics();
        CreateAdMobBanner();
        LoadAdMobBanner();

        TextView txtTime = findViewById(R.id.txt_popit_time);
        txtCoins = findViewById(R.id.txt_popit_coins);
        ImageView imgCoin = findViewById(R.id.img_btn_popit_coin);

        /*-------------------- Grid --------------------*/
        RecyclerView popit_grid = findViewById(R.id.popit_grid);
        // getAdapter returns null when no adapter is attached, so this relies on the grid already
        // having a PopItAdapter at this point.
        PopItAdapter adapter = (PopItAdapter) popit_grid.getAdapter();
        adapter.setOnItemClickListener(new PopItAdapter.ViewHolder.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                if (allPopped) return;

                // The cell's state is looked up by position through PopItAdapter's static
                // accessor.
                ItemsViewModel itemsViewModel = PopItAdapter.getItemAdapter(position);
                // Only the first tap on a cell counts. Tapping an already popped cell adds no coin
                // and plays no sound, but it still runs the all-popped check below.
                if (!itemsViewModel.clicked){
                    ImageView popit_img = v.findViewById(R.id.popit_img);
                    popit_img.setImageResource(itemsViewModel.imgDrawableOff);
                    counter++;
                    itemsViewModel.clicked = true;
                    txtCoins.setText(counter.toString());
                    oMusicSounds.setPopIt(PopItActivity.this, mp_open);
                    oMyAnimator.coinAnimation(PopItActivity.this, imgCoin);
                }

                // is everyone poped?
                if (adapter.checkAllPopped()) {
                    // Cancelling first keeps onFinish from showing a second popup after this one.
                    myTimer.cancel();
                    allPopped = true;
                    showCongratulatePopupDialog();
                    oMusicSounds.setWinSound(PopItActivity.this, mp_open);
                }

            }
        });

        // 30 × 1000 = 30000 ms in total, with a tick about every 1000 ms.
        myTimer = new CountDownTimer(max_time*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the remainder; for example, 29987 ms left becomes 29.
                current_time = millisUntilFinished /1000;
                txtTime.setText(""+ (millisUntilFinished /1000));
            }

            @Override
            public void onFinish() {
                // When time runs out the same popup is shown, with whatever coins were collected
                // so far.
                showCongratulatePopupDialog();

            }
        }.start();


    }


    @Override
    public void onBackPressed() {
        // Stops the countdown so it cannot fire onFinish and show a popup after the screen is
        // left.
        myTimer.cancel();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed another way stops the countdown too.
        myTimer.cancel();
        super.onDestroy();
    }

    /**
     * The banner is built on the application context and sized to the screen width. Its listener
     * only logs opens, loads and failures; a failed load leaves the container without an ad.
     */
    private void CreateAdMobBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        mAdView = new AdView(getApplicationContext());
        MyLog.LogMsg("waterfall", "AdMob is requested");
        AdSize adSize = getAdSize();
        MyLog.LogMsg("waterfall", "Set the adaptive ad size on the ad view = " + adSize.toString());
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId("YOUR_POP_IT_BANNER_AD_UNIT_ID");
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {
                // Code to be executed when when the ad displays an overlay that covers the screen.
                MyLog.LogMsg("waterfall", "AdMob opened ");
            }

            @Override
            public void onAdLoaded() {
                MyLog.LogMsg("waterfall", "AdMob loaded ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                MyLog.LogMsg("waterfall", "AdMob Not Found - " + adError);
            }


        });
    }
    private void LoadAdMobBanner() {
        if (mAdView != null) {
            // A view may have only one parent, and addView throws IllegalStateException if it
            // already has one, so the banner is detached from any earlier parent first.
            ViewGroup parentViewGroup = (ViewGroup) mAdView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mAdView);
            }
        }
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(mAdView);
        Bundle extras = new Bundle();
        // The flag marks the request as designed for families; the same extras are used for the
        // interstitial below.
        boolean isForChild = true;
        if (isForChild) {
            extras.putBoolean("is_designed_for_families", true);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        MyLog.LogMsg("waterfall", "Child AdMob banner requested ");

        MyLog.LogMsg("waterfall", "AdMob is requested");
        mAdView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted to density-independent pixels and truncated. For example, 1080 px
        // at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        // The portrait size is only logged for comparison; the size actually returned uses the
        // current orientation.
        MyLog.LogMsg("waterfall", " getPortraitBannerAdSizeWithWidth = "
        + AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth).toString());
        // Here, we are getting the banner adSize for the current orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Takes a View to fit a click-handler signature. It starts MainActivity on top without
     * finishing this screen.
     */
    public void btnStartGameAgain  (View v){
        Intent intent=new Intent(this, MainActivity.class);

        startActivity(intent);
    }
    private void logScreenFirebaseAnalytics() {
        Bundle params = new Bundle();
        // The screen name carries the stored level; for example, level 3 gives PopItSCreen3.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PopItSCreen" + readLvlFromPrefs());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PopItActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
    private int readLvlFromPrefs() {
        // The level MainActivity stores as current_level, and 1 when it is absent.
        SharedPreferences preferences = getSharedPreferences("raterSE", Context.MODE_PRIVATE);
        return preferences.getInt("current_level", 1);

    }
    /**
     * Builds the results popup now from the current coin text and current_time, then shows it 500
     * ms later through a Handler.
     */
    private void showCongratulatePopupDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popit_level_complete = layoutInflater.inflate(R.layout.popit_complete, null);
        final PopupWindow popupWindow = new PopupWindow(popit_level_complete, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txt_popit_congratulation = popit_level_complete.findViewById(R.id.txt_popit_congratulation);


        txt_popit_congratulation.setText("Congratulation you won");
        TextView txt_popit_end_coins_num = popit_level_complete.findViewById(R.id.txt_popit_end_coins_num);
        TextView txt_popit_end_sec_num = popit_level_complete.findViewById(R.id.txt_popit_end_sec_num);


        txt_popit_end_coins_num.setText(txtCoins.getText());
        // For example, a current_time of 12 reads "for 12 seconds. ".
        txt_popit_end_sec_num.setText("for " + String.valueOf(current_time) + " seconds. ");

        ImageButton closePopupBtn = popit_level_complete.findViewById(R.id.btn_popit_close);
        closePopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // After dismissing, onBackPressed cancels the timer and leaves the screen.
                onBackPressed();
            }
        });

        // The no-argument Handler posts to the calling thread's looper, which is the main thread
        // for the listener and the timer callbacks that call this method.
        Handler handler = new Handler();
        Runnable myRunnable = new Runnable() {
            public void run() {
                View root = findViewById(R.id.popit_layout_control);
                popupWindow.showAtLocation(root, Gravity.CENTER_VERTICAL, 0, 0);

            }
        };
        handler.postDelayed(myRunnable, 500);

    }
    /**
     * Does nothing until an interstitial has been loaded.
     */
    protected void showInterstitial() {
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(this);
        }
    }
    /**
     * Loads a family-flagged interstitial asynchronously; showInterstitial has something to show
     * only after onAdLoaded has stored the result.
     */
    private void requestAdMobInterstitial() {
        Bundle extras = new Bundle();
        boolean isForChild = true;
        if (isForChild) {
            extras.putBoolean("is_designed_for_families", true);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        MyLog.LogMsg("waterfall", "child AdMob Interstitial requested ");

        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The adMobInterstitialAd reference will be null until
                        // an ad is loaded.
                        adMobInterstitialAd = interstitialAd;
                        MyLog.LogMsg("waterfall", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        MyLog.LogMsg("waterfall", loadAdError.getMessage());
                        // Clearing the reference on failure makes showInterstitial skip rather
                        // than show a stale ad.
                        adMobInterstitialAd= null;
                    }
                });
    }
}
