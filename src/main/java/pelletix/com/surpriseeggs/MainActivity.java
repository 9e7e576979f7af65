/*
 * Runs one level of an egg-opening game: a grid of 17 small eggs, a big egg view that each tap
 * moves through unwrap frames, then a toy box, then the toy, and three special eggs (21, 23, 25)
 * that are unlocked through rewarded ads, a lucky wheel or popping balloons. The level's toys come
 * from LevelsConf. LoadEggs lays them out and opens a random one in the big view, and onImageClick
 * then advances it. Most of the methods share a few fields: eggButtonOpenedClosed,
 * currentToyImageName, eggImageResource and the special-egg views. Progress is kept in the
 * "raterSE" preferences, under current_level, level_opened_num and levels_screen_delay_millis.
 * onCreate also reschedules reminder alarms and starts a background data sync.
 */
package pelletix.com.surpriseeggs;

import CyneRix.Synchronize;
import CyneRix.main.AppRater;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import pelletix.com.surpriseeggs.PelleTixTypes.LevelsConf;
import pelletix.com.surpriseeggs.PelleTixTypes.Toy;
import pelletix.com.surpriseeggs.popit.MyLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

public class MainActivity extends PelleTixMainActivity implements Balloon.BalloonListener {
    static LevelsConf oLevelsConf = new LevelsConf();
    ReviewManager manager;
    private FirebaseAnalytics mFirebaseAnalytics;

    private ImageView imgEggBoxBack, imgEggBoxFront;
    private MusicSounds oMusicSounds;
    private MyAnimator oMyAnimator;
    private MediaPlayer mp_open;

    RotateAnimation anim;

    /**
     * Set true for 100 ms after a balloon pops; onImageClick and onEggClick return at once while
     * it is set, so egg taps are ignored during that window.
     */
    private Boolean ballonClicked = false;

    /**
     * Holds the 17 toys of the current level; the toy for small egg n sits at index n - 1, and
     * LoadEggs reads indexes 0 to 16.
     */
    private List<Toy> toys;
    /**
     * Pools from which the gift egg, the lucky-wheel egg and the cat egg draw their toy once their
     * reward is earned.
     */
    private List<Toy> gift_toys;
    private List<Toy> lucky_toys;
    private List<Toy> cat_toys;
    ImageButton egg21, egg23, egg25;

    private int eggImageResource = R.drawable.kinder_egg_1;
    private String toyImageName = "toy1";
    /**
     * Sizes eggButtonOpenedClosed and must match the 17 ids in eggButtonIdCollection; changing one
     * without the other breaks the index math used throughout.
     */
    private int maxEggNum = 17;
    /**
     * The special egg numbers lie outside 1..17, so code that indexes arrays with EggNum - 1 must
     * test for them first, as onImageClick and onEggClick do.
     */
    private int giftEggNum = 21;
    private int spinWhellEggNum = 23;
    private int catEggNum = 25;
    /**
     * Compared with EgsOpened() on each box tap. LoadEggs redraws the gift and spin values for
     * every level; the balloon value keeps its default of 5.
     */
    private int showGiftAtEggNum = 5; // default
    private int showSpinWhellAtEggNum = 4; // default
    private int showBallonEggNum = 5; // default
    /**
     * Drives the onImageClick state machine: a name containing "box" means the box stage, one
     * containing "toy" means the toy stage, and otherwise the digits in the name give the unwrap
     * frame.
     */
    private String currentToyImageName = "kinder_egg_1";
    private String eggName = "";
    private int currentEgg = 1;
    private Random rand = new Random();
    ImageView eggButton;
    /**
     * Unwrap frames run from 1 to this value; the last frame leads to the box.
     */
    private int maxEggsOpeningImages = 5;
    private int randomFigureCounter = 0;
    private int popedBallonCounter = 0;

    int levelNumber = 1;
    private int countToyTap = 0;
    List<String> eggOpenCollection = new ArrayList<String>();
    private int maxLevelNumber = 11;
    /**
     * Index i holds the view id of small egg i + 1.
     */
    private int[] eggButtonIdCollection = new int[]{
            R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5
            , R.id.egg6, R.id.egg7, R.id.egg8, R.id.egg9, R.id.egg10
            , R.id.egg11, R.id.egg12, R.id.egg13, R.id.egg14, R.id.egg15
            , R.id.egg16, R.id.egg17
    };
    private RelativeLayout RLmain;
    /**
     * Flag for regular egg n at index n - 1; set once its box is tapped open and cleared for every
     * egg by LoadEggs.
     */
    boolean[] eggButtonOpenedClosed = new boolean[maxEggNum];
    /**
     * Each flag is set to true when its ad popup opens and to false by its No Thanks button; the
     * countdown's onFinish reads it to decide whether the ad plays.
     */
    private boolean showReward = true;
    private boolean showWheelReward = true;
    private boolean showCatReward = true;
    /**
     * Posts the delayed level-complete popup; onDestroy clears it so the post cannot fire after
     * the activity is gone.
     */
    Handler handlerCompleted = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Main Activity", null /* class override */);
        // The level number is 1-based, so every LevelsConf lookup below passes levelNumber - 1.
        levelNumber = getCurrentLevelNum();

        oMyAnimator = new MyAnimator();
        oMusicSounds = new MusicSounds();

        imgEggBoxBack = findViewById(R.id.eggBack);
        imgEggBoxFront = findViewById(R.id.eggfront);
        // The toys list must be loaded before LoadEggs, which reads its first 17 entries.
        toys = LevelsConf.instance.getLevelEggs(levelNumber - 1);
        // The gift pool is loaded once for the activity's lifetime; moving to another level does
        // not reload it.
        gift_toys = LevelsConf.instance.getGiftToys(11);
        egg21 = findViewById(R.id.egg21);
        egg23 = findViewById(R.id.egg23);
        egg25 = findViewById(R.id.egg25);
        // Runs after egg21, egg23 and egg25 are found, because LoadEggs sets their clickable
        // state.
        LoadEggs();

        manager = ReviewManagerFactory.create(this);
        // Each creation cancels and reschedules all six reminders, so their offsets count from the
        // latest launch.
        startAlarm();
        // The sync runs on a separate thread to keep it off the UI thread; nothing waits for it to
        // finish.
        new Thread(new Runnable() {
            public void run() {
                Synchronize.CachedData(MainActivity.this, false);
                Synchronize.DownloadNewData(MainActivity.this);
            }
        }).start();
        RLmain = findViewById(R.id.activity_main);
    }

    /**
     * Returns 1 when no level has been saved yet.
     */
    private int getCurrentLevelNum()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("raterSE", MODE_PRIVATE);
        return sharedPreferences.getInt("current_level", 1);
    }

    /**
     * The stored value only ever rises. For example, with 3 saved and levelNumber 2 nothing is
     * written. commit() writes synchronously, before the popup is posted.
     */
    private void setLastLevelPassed()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("raterSE", MODE_PRIVATE);
        if (levelNumber > sharedPreferences.getInt("level_opened_num", 0)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("level_opened_num", levelNumber);
            editor.commit();
        }
        MyLog.LogMsg("setLastLevelPassed - LAST PASSED LEVEL updated", String.valueOf(sharedPreferences.getInt("level_opened_num", 0)));
    }

    /**
     * Advances the in-memory level and persists it as current_level. No upper bound is applied
     * here.
     */
    private void setNextLevelNum()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("raterSE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        levelNumber++;
        editor.putInt("current_level", levelNumber);
        MyLog.LogMsg("setNextLevelNum - CURRENT LEVEL", String.valueOf(levelNumber));
        editor.commit();
    }

    // Schedules six reminder notifications with growing gaps (1, 4, 8, 13, 19 and 26 days ahead).
    public void startAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // On Android 12 and later the PendingIntent must state its mutability, so FLAG_IMMUTABLE
        // is used there and FLAG_ONE_SHOT on older versions.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        // The intent is the same for all six alarms; only the request codes 1 to 6 make their
        // PendingIntents distinct, so cancel() removes the earlier alarm with the same code.
        Intent intent = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);
        int daysAhead = -1;
        int step = 1;
        for (int requestCode = 1; requestCode <= 6; requestCode++) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent, flags);
            alarmManager.cancel(pendingIntent);
            // A fresh Calendar is taken each time, so every offset counts from now rather than
            // from the previous alarm.
            Calendar calendar = Calendar.getInstance();
            step++;
            daysAhead += step;
            // Adding to DAY_OF_MONTH rolls over into later months, so 26 days ahead can land in
            // the next month.
            calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
            MyLog.LogMsg("Calendar date", " \n" + calendar.getTime());
            SetAlarm(alarmManager, pendingIntent, calendar);
        }
    }

    /**
     * Uses the most exact API each platform level offers: exact and allowed during Doze on M and
     * later, setExact on KitKat and later, and plain set before that.
     */
    private void SetAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, Calendar calendar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Both box images are null-checked because the layout may lack them.
     */
    private void setEggBoxVisible(int visibility) {
        if (imgEggBoxBack != null)
            imgEggBoxBack.setVisibility(visibility);
        if (imgEggBoxFront != null)
            imgEggBoxFront.setVisibility(visibility);
    }

    public void setEggButton(Toy toy) {
        // EggNum is 1 to 17, or one of the special eggs 21, 23 and 25.
        if (toy.EggNum == giftEggNum)
            eggButton = egg21;
        else if (toy.EggNum == spinWhellEggNum)
            eggButton = egg23;
        else if (toy.EggNum == catEggNum)
            eggButton = egg25;
        else
            eggButton = findViewById(eggButtonIdCollection[toy.EggNum - 1]);
    }

    /**
     * Called for each tap on the big egg view. Frames 1 to 4 move to the next frame. Frame 5 shows
     * the toy box. Tapping the box reveals the toy on its small egg and marks that egg opened.
     * Tapping the toy animates it twice, and the third tap opens another random closed egg.
     */
    public void onImageClick(View view) {
        if (ballonClicked) return;
        ImageView img = findViewById(R.id.eggButton);
        // The tag holds the Toy that setBigEggButtonLevelImage stored.
        Toy eggtype = (Toy) img.getTag();
        Integer currentFrame = 0;
        // All non-digits are stripped. For example, "kinder_egg_4" gives frame 4, while a name
        // with no digits leaves the frame at 0, and no unwrap branch then matches.
        if (!currentToyImageName.replaceAll("\\D+", "").isEmpty())
            currentFrame = Integer.parseInt(currentToyImageName.replaceAll("\\D+", ""));

        // This test must come before the "toy" test, because a box name is the toy's image name
        // plus "_box" and can contain "toy" as well.
        if (currentToyImageName.contains("box")) {
            // EgsOpened() is read before this egg is marked. With a threshold of 3, the rewards
            // appear on the box tap of the fourth regular egg.
            if (EgsOpened() == showGiftAtEggNum) {
                showGift();
            }
            if (EgsOpened() == showSpinWhellAtEggNum) {
                showSpinWhellButton();
            }
            if (EgsOpened() == showBallonEggNum) {
                CreateBallon();
            }
            oMusicSounds.setToyTone(this, mp_open);
            ImageButton eggBtn;
            // Special eggs are shown on their own fixed view and are not tracked in
            // eggButtonOpenedClosed; only regular eggs get marked opened here.
            if (eggtype.EggNum == giftEggNum) {
                eggBtn = egg21;
            } else if (eggtype.EggNum == spinWhellEggNum) {
                eggBtn = egg23;
            } else if (eggtype.EggNum == catEggNum) {
                eggBtn = egg25;
            } else {
                eggBtn = findViewById(eggButtonIdCollection[eggtype.EggNum - 1]);
                eggButtonOpenedClosed[eggtype.EggNum - 1] = true;
            }
            setEggBoxVisible(View.GONE);
            img.setScaleX(1f);
            img.setScaleY(1f);
            // From here on the big view holds the toy name, so the next tap takes the "toy"
            // branch.
            currentToyImageName = eggtype.ImageName;
            eggImageResource = GetDrawableId(eggtype.ImageName);
            // Each special egg loses its animation, background and click listener, so it can be
            // claimed only once; it then shows the toy.
            if (eggtype.EggNum == giftEggNum) {
                eggBtn.clearAnimation();
                egg21.setBackgroundResource(0);
                egg21.setClickable(false);
                egg21.setOnClickListener(null);
                eggBtn.setImageResource(eggImageResource);
            } else if (eggtype.EggNum == spinWhellEggNum) {
                eggBtn.clearAnimation();
                egg23.setBackgroundResource(0);
                egg23.setClickable(false);
                egg23.setOnClickListener(null);
                eggBtn.setImageResource(eggImageResource);
            } else if (eggtype.EggNum == catEggNum) {
                eggBtn.clearAnimation();
                egg25.setBackgroundResource(0);
                egg25.setClickable(false);
                egg25.setOnClickListener(null);
                eggBtn.setImageResource(eggImageResource);
            }
            setImagetoView(eggBtn, eggImageResource);
            if(tabletSize)
                eggBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                eggBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only regular eggs are recorded in eggOpenCollection.
            if (eggtype.EggNum == giftEggNum || eggtype.EggNum == spinWhellEggNum || eggtype.EggNum == catEggNum) {

            } else {
                eggOpenCollection.add(currentToyImageName);
            }
            // Fires while exactly 10 regular eggs stay closed, as after the seventh of 17 is
            // opened.
            if (numberOfRemainingEggs() == 10)
                requestInterstitial();
            // Completion depends only on the 17 regular eggs; the special eggs are never required.
            if (CheckAllEgsOpened()) {
                // Up to maxLevelNumber, the level-complete popup shows one second later. Past it,
                // the in-memory level resets to 1 and the Completed screen opens.
                if (levelNumber <= maxLevelNumber) {
                    setLastLevelPassed();
                    handlerCompleted.postDelayed(new Runnable() {
                        public void run() {
                            showCompletedLevelPopupDialog();
                        }
                    }, 1000);
                } else {
                    levelNumber = 1;
                    showCompletedPopupDialog();
                }
            }

        } else if (currentToyImageName.contains("toy")) {
            MyLog.LogMsg("EGGTYPE", eggtype.ImageName + "____" + eggtype.Level);
            oMusicSounds.setToyTone(this, mp_open);
            // countToyTap is reset to 0 in setBigEggButtonLevelImage. Taps made at counts 0 and 1
            // animate the toy; the third tap, at count 2, opens a random egg.
            if (countToyTap < 2) {
                countToyTap++;
                // eggButton is set only by onEggClick, so it can still be null here; the big view
                // is used in that case.
                if(eggButton == null)
                    eggButton = findViewById(R.id.eggButton);
                oMyAnimator.ToyAnimation(this, eggButton);
            } else {
                OpenRandomEgg();
            }
        } else if (currentFrame > 0 && currentFrame < maxEggsOpeningImages) {
            img.clearAnimation();
            eggImageResource = GetEggResourceIdForEggNum(currentFrame + 1, eggtype);
            oMusicSounds.setUnwrapTone(this, mp_open, "unwrap_" + currentFrame.toString());
        } else if (currentFrame > 0 && currentFrame == maxEggsOpeningImages) {
            eggImageResource = GetDrawableId(eggtype.ImageName);
            currentToyImageName = eggtype.ImageName + "_box";
            oMusicSounds.setUnwrapTone(this, mp_open, "open_egg");
            setEggBoxVisible(View.VISIBLE);
            img.setScaleX(0.6f);
            img.setScaleY(0.6f);
        }

        // Draws whatever eggImageResource the branch above chose. In the toy branch the value is
        // left unchanged, so the same image is drawn again.
        try {
            Log.d("test", "imageresources" + eggImageResource);
            setImagetoView(img,eggImageResource);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } catch (OutOfMemoryError e) {
            Log.d("test", "OutOfMemoryError" + eggImageResource);
            // Each case redraws with its fallback image.
            if (currentToyImageName.contains("box")) {
                eggImageResource = GetDrawableId("toy144_small");
                setImagetoView(img, eggImageResource);
            } else if (currentToyImageName.contains("_egg_" + String.valueOf(maxEggsOpeningImages))) {
                eggImageResource = GetDrawableId("toy144");
                setImagetoView(img, eggImageResource);
            }else if (currentToyImageName.contains("_egg_")) {
                eggImageResource = GetDrawableId("kinder_egg_2");
                // In this branch the fallback is drawn only when the name lacks "toy"; otherwise
                // only eggImageResource changes.
                if(!currentToyImageName.contains("toy")) {
                    setImagetoView(img, eggImageResource);
                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }
    }

    /**
     * Detaches the old drawable's callback before setting the new image.
     */
    private void setImagetoView(ImageView img, int eggImage){
        ClearImage(img);
        img.setImageResource(eggImage);
    }
    /**
     * Stores the 15000 ms delay for the levels screen and finishes the activity, then lets the
     * default back handling run as well.
     */
    @Override
    public void onBackPressed()
    {
        backOnLevelsScreen();
        finish();
        super.onBackPressed();
    }

    public void backOnLevelsScreen()
    {
        SetDelayMillis(15000);
        finish();
    }
    /**
     * Draws numbers from 1 to 17 until it finds an egg that is not opened. After 1000 failed
     * redraws, as when every egg is open, it keeps the last number anyway. That egg's toy then
     * loads into the big view at frame 1.
     */
    private void OpenRandomEgg() {
        int number = rand.nextInt(eggButtonOpenedClosed.length)  + 1;
        MyLog.LogMsg("MainActivity", "OpenRandomEgg: " + number);
        int counter = 0;
        while (eggButtonOpenedClosed[number-1]) {
            number = rand.nextInt(eggButtonOpenedClosed.length)  + 1;
            counter++;
            if(counter > 1000)
                break;
        }
        MyLog.LogMsg("MainActivity", "OpenRandomEgg: " + number);
        setBigEggButtonLevelImage(toys.get(number-1));
    }

    /**
     * The background comes from the current level at index levelNumber - 1.
     */
    private void SetBackground(){
        MyLog.LogMsg("MainActivity:SetBackground: ", LevelsConf.instance.GetLevelBackgroundImageName(levelNumber - 1));
        RelativeLayout layout = findViewById(R.id.activity_main);
        layout.setBackgroundResource(LevelsConf.instance.GetLevelBackgroundImage(levelNumber - 1));
        layout.invalidate();
    }
    /**
     * Resets everything for a level: the balloon count, the random reward thresholds, the special
     * eggs' clickable state, the three preloaded rewarded ads and all 17 small eggs. It then opens
     * a random egg in the big view.
     */
    private void LoadEggs() {
        SetBackground();
        popedBallonCounter = 0;

        // The spin threshold is redrawn until it differs from the gift threshold, so the two
        // rewards never appear on the same box tap.
        showGiftAtEggNum = getRandomInt(4);
        showSpinWhellAtEggNum = getRandomInt(6);
        while (showGiftAtEggNum == showSpinWhellAtEggNum) {
            showSpinWhellAtEggNum = getRandomInt(6);
        }
        // The special eggs stay unclickable until showGift, showSpinWhellButton or showCat reveals
        // them.
        egg21.setClickable(false);
        egg23.setClickable(false);
        egg25.setClickable(false);

        loadRewardedInterstitial();
        loadSpinWheelRewardedInterstitial();
        loadBalloonRewardedInterstitial();
        MyLog.LogMsg("LoadEggs", "show gift at " + showGiftAtEggNum + " egg.");
        MyLog.LogMsg("LoadEggs", "show spin at " + showSpinWhellAtEggNum + " egg.");
        // This uses the toys list already held, which callers load for the current levelNumber.
        int i = 0;
        String eggImageName = "";
        // Small egg i receives toys.get(i), is marked closed, gets EggNum i + 1 and shows the
        // closed image "<LevelType>_egg".
        for (int id : eggButtonIdCollection) {
            Toy toy = toys.get(i);
            eggImageName = toy.LevelType + "_egg";
            eggButtonOpenedClosed[i] = false;
            toy.EggNum = i + 1;
            setEggImage(i, eggImageName, toy);

            MyLog.LogMsg("MainActivity", "toy: " + toy.ImageName);
            i++;
        }
        OpenRandomEgg();
    }
    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    public int getResourceIdforName(String name)
    {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
    public Drawable getDrawableForName(String name) {
        int resourceId = getResources().getIdentifier(name, "drawable",getPackageName());
        return getResources().getDrawable(resourceId);
    }

    /**
     * The tag holds the Toy that onEggClick reads back on tap.
     */
    private void setEggImage(int index, String eggImageName, Toy toy) {
        ImageButton eggButton = findViewById(eggButtonIdCollection[index]);
        eggButton.setTag(toy);
        if (eggButton != null) {
            eggButton.setImageResource(getResourceIdforName(eggImageName));
            if(tabletSize)
                eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                eggButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Once the tag is a Toy rather than the "gift" string, onGiftClick stops opening the ad popup
     * and handles the egg like any other. The lucky and cat eggs below work the same way with
     * their own tag strings.
     */
    private void setGiftEggImage(String eggImageName, Toy toy) {
        egg21.setTag(toy);
        if (egg21 != null) {
            egg21.setImageResource(getResourceIdforName(eggImageName));
            if(tabletSize)
                egg21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                egg21.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    private void setLuckyEggImage(String eggImageName, Toy toy) {
        egg23.setTag(toy);
        if (egg23 != null) {
            egg23.setImageResource(getResourceIdforName(eggImageName));
            if(tabletSize)
                egg23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                egg23.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    private void setCatEggImage(String eggImageName, Toy toy) {
        egg25.setTag(toy);
        if (egg25 != null) {
            egg25.setImageResource(getResourceIdforName(eggImageName));
            if(tabletSize)
                egg25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                egg25.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Detaches the drawable's callback so it no longer refers to the view, then requests a garbage
     * collection.
     */
    private void ClearImage(ImageView img) {
        if (img.getDrawable() != null) {
            img.getDrawable().setCallback(null);
            System.gc();
        }
    }

    /**
     * Returns true only when all 17 regular flags are set.
     */
    private boolean CheckAllEgsOpened() {
        for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
            if (eggButtonOpenedClosed[i] == false)
                return false;
        }
        return true;
    }

    /**
     * EgsOpened() and numberOfRemainingEggs() always add up to the array length of 17.
     */
    private int EgsOpened() {
        int countOpened = 0;
        for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
            if (eggButtonOpenedClosed[i])
                countOpened++;
        }
        return countOpened;
    }
    private int numberOfRemainingEggs(){
        int countClosed = 0;
        for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
            if (!eggButtonOpenedClosed[i])
                countClosed++;
        }
        MyLog.LogMsg("numberOfRemainingEggs", String.valueOf(countClosed));
        return countClosed;
    }

    /**
     * Handles a tap on any small egg. An egg that is already open shakes with a sound. A closed
     * egg or a special egg loads into the big view at frame 1.
     */
    public void onEggClick(View v) {
        if (ballonClicked) return;
        Toy toy = (Toy) v.getTag();
        MyLog.LogMsg("EGGTYPE_small_egg_click", toy.ImageName + "____" + toy.Level);
        currentEgg = toy.EggNum;

        setEggBoxVisible(View.GONE);
        // eggButton is assigned only while it is null, so later clicks reuse the first view it was
        // set to.
        if(eggButton == null)
            setEggButton(toy);
        eggButton.setScaleX(1f);
        eggButton.setScaleY(1f);
        // Special eggs skip the opened check, since EggNum 21, 23 or 25 would fall outside
        // eggButtonOpenedClosed.
        if(currentEgg == giftEggNum || currentEgg == spinWhellEggNum || currentEgg == catEggNum ) {
            setBigEggButtonLevelImage(toy);
        }
        else if ( eggButtonOpenedClosed[currentEgg - 1]) {
            oMusicSounds.setToyShakeBeptone(this, mp_open);
            oMyAnimator.ToyShakeAnimation(this, (ImageButton) v);
        } else {
            setBigEggButtonLevelImage(toy);

        }
    }

    /**
     * While the tag is the "CatEgg" string the ad offer opens; after the reward it is a Toy and
     * the tap opens the egg.
     */
    public void onCatEggClick(View v) {
        if("CatEgg".equals(v.getTag())) {
            showCatRewaredInterstitialAdsPopupDialog();
        }else{
            this.onEggClick(v);
        }
    }

    /**
     * Puts the toy's egg into the big view at frame 1 under the name "<LevelType>_egg_1", stores
     * the Toy as its tag and resets the toy tap count.
     */
    private void setBigEggButtonLevelImage(Toy toy) {
        currentEgg = toy.EggNum;
        ImageView img = findViewById(R.id.eggButton);
        currentToyImageName = toy.LevelType + "_egg_1";
        eggImageResource = GetDrawableId(currentToyImageName);
        setImagetoView(img,eggImageResource);
        img.setTag(toy);
        countToyTap = 0;
    }

    public void onGiftClick(View v) {
        if("gift".equals(v.getTag())) {
            showRewaredInterstitialAdsPopupDialog();
        }else{
            this.onEggClick(v);
        }
    }
    public void onLuckyWhellClick(View v) {
        if("LuckyEgg".equals(v.getTag())) {
            showSpinWheelRewaredInterstitialAdsPopupDialog();
        }else{
            this.onEggClick(v);
        }
    }

    /**
     * Without a loaded rewarded ad the gift egg stays hidden for this pass.
     */
    private void showGift() {
        if (rewardedInterstitialAd != null) {
            egg21.setVisibility(View.VISIBLE);
            egg21.setClickable(true);
            oMyAnimator.giftZoomAnimation(this, egg21);
            oMyAnimator.giftStarsAnimation(this, egg21);
        }
    }
    /**
     * The cat toy pool is loaded even when no ad is ready, so showCatRewardedInterstitialAd can
     * draw from it. The result of getRandomInt(1) picks between the two cat animations.
     */
    private void showCat() {
        cat_toys = LevelsConf.instance.getSpinToys("babybear");
        if (rewardedInterstitialCatAd != null) {
            egg25.setVisibility(View.VISIBLE);
            egg25.setClickable(true);
            if(getRandomInt(1) == 1)
                oMyAnimator.catAnimation(this, egg25);
            else
                oMyAnimator.blackCatAnimation(this, egg25);
        }
    }

    private void showSpinWhellButton() {
        if (rewardedInterstitialSpinWheelAd != null) {
            egg23.setVisibility(View.VISIBLE);
            egg23.setClickable(true);
            egg23.setImageResource(R.drawable.spin_whell);
            oMyAnimator.giftZoomAnimation(this, egg23);
        }
    }
    private void showBalloonEgg() {
        if (rewardedInterstitialSpinWheelAd != null) {
            egg25.setVisibility(View.VISIBLE);
            egg25.setClickable(true);
            egg25.setImageResource(R.drawable.babyanimal_egg);
            oMyAnimator.giftZoomAnimation(this, egg25);
        }
    }

    /**
     * When the reward is earned, a random gift toy is given EggNum 21 and type "gift" and is
     * tagged on egg21, which turns the next gift tap into a normal egg open.
     */
    public void showRewardedInterstitialAd() {
        MyLog.LogMsg("waterfall", "RewardedInterstitialAd showRewardedInterstitialAd");
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        egg21.setVisibility(View.VISIBLE);
                        egg21.clearAnimation();
                        egg21.setBackgroundResource(0);
                        Toy gift_toy = gift_toys.get(getRandomInt(gift_toys.size()));
                        gift_toy.EggNum = giftEggNum;
                        gift_toy.setLevelType("gift");

                        setGiftEggImage("gift_egg", gift_toy);
                    MyLog.LogMsg("waterfall", "RewardedInterstitialAd onUserEarnedReward");
                }
            });
        }
    }

    /**
     * Picks the cat toy first and then reloads the pool, so the pick comes from the pool loaded by
     * showCat.
     */
    public void showCatRewardedInterstitialAd() {
        MyLog.LogMsg("waterfall", "Ballon RewardedInterstitialAd showRewardedInterstitialAd");
        if (rewardedInterstitialCatAd != null) {
            rewardedInterstitialCatAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    egg25.setVisibility(View.VISIBLE);
                    egg25.clearAnimation();
                    egg25.setBackgroundResource(0);
                    Toy cat_toy = cat_toys.get(getRandomInt(cat_toys.size()));
                    cat_toys = LevelsConf.instance.getSpinToys("babybear");
                    cat_toy.setLevelType("babybear");
                    cat_toy.EggNum = catEggNum;
                    cat_toy.setLevelType("babybear");
                    setCatEggImage("babybear_egg", cat_toy);
                    MyLog.LogMsg("waterfall", "Ballon RewardedInterstitialAd onUserEarnedReward");
                }
            });
        }
    }

    /**
     * Earning this reward opens the lucky wheel; the wheel result sets egg23's toy.
     */
    public void showSpinWheelRewardedInterstitialAd() {
        MyLog.LogMsg("waterfall", "RewardedInterstitialAd showRewardedInterstitialAd spin wheel");
        if (rewardedInterstitialSpinWheelAd != null) {
            rewardedInterstitialSpinWheelAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        showSpinWhellPopupDialog();
                    MyLog.LogMsg("waterfall", "RewardedInterstitialAd onUserEarnedReward  spin whee");
                }
            });
        }
    }

    /**
     * For num 3 this loads "<LevelType>_egg_3", and for num 4 it loads "kinder_egg_4". It also
     * updates currentToyImageName, so the next tap reads the new frame number from it.
     */
    private int GetEggResourceIdForEggNum(int num, Toy toy) {
        // frames 4 and 5 use the shared kinder egg images
        if(num == 4 || num == 5)
            eggName = "kinder_egg_" + String.valueOf(num);
        else
            eggName =  toy.LevelType + "_egg_" + String.valueOf(num);
        currentToyImageName = eggName;
        return GetDrawableId(currentToyImageName);
    }

    private int GetDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * Resumes the banner and informs IronSource; onPause below mirrors these calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        IronSource.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * The banner is destroyed before super.onDestroy(); pending popups are then cancelled and the
     * egg view's drawables released.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // The level-complete popup must not open on a finished screen.
        handlerCompleted.removeCallbacksAndMessages(null);
        unbindMyImg();

    }

    private void unbindMyImg() {
        unbindDrawables(findViewById(R.id.eggView));
        System.gc();

    }

    /**
     * Works depth first: it detaches each background callback and then removes the children of
     * every group, so the views no longer hold their drawables.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Starts the Completed screen without finishing this activity.
     */
    private void showCompletedPopupDialog() {
        Intent intent = new Intent (this, Completed.class);
        startActivity (intent);

    }

    /**
     * All three ad offers work the same way: a full-screen popup counts down 3 seconds in whole
     * seconds, then plays its ad unless No Thanks cleared the flag.
     */
    private void showCatRewaredInterstitialAdsPopupDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.rewarded_interstitial, null);
        showCatReward = true;
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView txtCounter = popupView.findViewById(R.id.btnCountDown);
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtCounter.setText("Video starting in " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // The popup is dismissed whether or not the ad plays.
                if(showCatReward)
                    showCatRewardedInterstitialAd();
                popupWindow.dismiss();
            }

        }.start();
        Button btnNoThanks = popupView.findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCatReward = false;
                popupWindow.dismiss();

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);
    }

    private void showRewaredInterstitialAdsPopupDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.rewarded_interstitial, null);
        // The flag is reset each time, so a No Thanks from an earlier offer does not carry over.
        showReward = true;
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView txtCounter = popupView.findViewById(R.id.btnCountDown);
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtCounter.setText("Video starting in " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                if(showReward)
                    showRewardedInterstitialAd();
                popupWindow.dismiss();
            }

        }.start();
        Button btnNoThanks = popupView.findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showReward = false;
                popupWindow.dismiss();

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);
    }
    private void showSpinWheelRewaredInterstitialAdsPopupDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.rewarded_interstitial, null);
        showWheelReward = true;
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView txtCounter = popupView.findViewById(R.id.btnCountDown);
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                txtCounter.setText("Video starting in " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                if(showWheelReward)
                    showSpinWheelRewardedInterstitialAd();
                popupWindow.dismiss();
            }

        }.start();
        Button btnNoThanks = popupView.findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showWheelReward = false;
                popupWindow.dismiss();
                
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * The spin button turns the wheel toward a random index. When it stops, the slice's topText
     * names a toy category, a toy from that pool is tagged on egg23 and the popup closes one
     * second later.
     */
    private void showSpinWhellPopupDialog() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.lucky_wheel, null);
        final LuckyWheelView luckyWheelView = popupView.findViewById(R.id.luckyWheel);
        final LuckyWheel oLuckyWhellClass = new LuckyWheel();
        oLuckyWhellClass.SetWhell(luckyWheelView);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final ImageButton btnSpinWhell = popupView.findViewById(R.id.btnSpinWhell);

        btnSpinWhell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = oLuckyWhellClass.getRandomIndex();
                luckyWheelView.startLuckyWheelWithTargetIndex(index);
            }
        });
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                Toast.makeText(getApplicationContext(), oLuckyWhellClass.data.get(index).topText, Toast.LENGTH_SHORT).show();
                egg23.setVisibility(View.VISIBLE);
                egg23.clearAnimation();
                egg23.setBackgroundResource(0);
                String categorey = oLuckyWhellClass.data.get(index).topText;
                lucky_toys = LevelsConf.instance.getSpinToys(categorey);
                    // An empty pool for the chosen category falls back to "babybear", both for the
                    // toys and for the egg image.
                    if(lucky_toys.size()==0){
                        lucky_toys = LevelsConf.instance.getSpinToys("babybear");
                        categorey = "babybear";
                    }
                    // This default toy is used only if the "babybear" pool is empty as well.
                    Toy lucky_toy = new Toy(106, -2, "babybear_toy1", 10, 0);
                    String _eggImageName = "";
                    if(lucky_toys.size() != 0) {
                        Random rand = new Random();
                        lucky_toy = lucky_toys.get(rand.nextInt(lucky_toys.size()));
                        lucky_toy.EggNum = spinWhellEggNum;
                        lucky_toy.setLevelType(categorey);
                        _eggImageName = categorey + "_egg";
                    }else{
                        lucky_toy.setLevelType("babybear");
                        _eggImageName = "babybear" + "_egg";
                    }
                    setLuckyEggImage(_eggImageName, lucky_toy);

                // The one-second timer only delays the dismissal, so the result stays on screen
                // briefly.
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        popupWindow.dismiss();
                    }

                }.start();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);

    }


    /**
     * Offers three choices: return to the levels screen, continue to the next level through
     * btnReplayLevel, or open the pop-it screen.
     */
    private void showCompletedLevelPopupDialog() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.level_complete, null);
        final PopupWindow popupWindowComplete = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txtLevelCompleted = popupView.findViewById(R.id.txtLevelComplete);
        // levelNumber has not been advanced yet, so the text names the level just finished.
        txtLevelCompleted.setText("Congratulations! You have successfully completed level " + String.valueOf(levelNumber));
        ImageButton btnLevelsScreen = popupView.findViewById(R.id.btnLevels);

        btnLevelsScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowComplete.dismiss();
                showInterstitial();
                // backOnLevelsScreen stores 15000, so the 5000 is stored after it.
                backOnLevelsScreen();
                SetDelayMillis(5000);
            }
        });
        ImageButton btnReplayLevel = popupView.findViewById(R.id.btnReplayLevel);

        btnReplayLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowComplete.dismiss();
                // This advances to the next level and persists it before reloading its eggs.
                setNextLevelNum();
                toys = LevelsConf.instance.getLevelEggs(levelNumber - 1);
                LoadEggs();
                showInterstitial();
            }
        });
        ImageButton btnPopit = popupView.findViewById(R.id.btnPopit);

        btnPopit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (view.getContext(), PopItActivity.class);
                startActivity (intent);
            }
        });

        popupWindowComplete.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);

        // The in-app review is requested only when level 3 is completed.
        if (levelNumber == 3)
        {
            AppRater.Review(manager, this);
        }

        LinearLayout layoutStar = popupView.findViewById(R.id.ratingBarLayout);

        // The bar is built in code with 5 stars. It starts at 1 star and steps up one star every
        // 300 ms, reaching 5 at 1200 ms.
        RatingBar ratingBar = new RatingBar(this);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );

        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorYellow)));
        ratingBar.setRating(1f);
        layoutStar.addView(ratingBar);
        ratingBar.setNumStars(5);
        ratingBar.setRating(1f);
        MyLog.LogMsg("rating bar", " \n" + ratingBar.getNumStars());
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(2f);
            }
        }, 300);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(3f);
            }
        }, 600);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(4f);
            }
        }, 900);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(5f);
            }
        }, 1200);
    }

    /**
     * apply() writes in the background but updates the in-memory value at once, so the log line
     * reads back the new value; the default of 5 is used only in that log read.
     */
    private void SetDelayMillis(int delayMillis)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("raterSE", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("levels_screen_delay_millis", delayMillis);
                editor.apply();
        MyLog.LogMsg("SET LEVELS SCREEN OPEN TIME", String.valueOf(sharedPreferences.getInt("levels_screen_delay_millis", 5)));
    }
    /**
     * Marks the balloon popped whatever the popped argument says, removes it from the view and
     * counts it.
     */
    @Override
    public void popBalloon(Balloon balloon, boolean popped) {
        balloon.setPopped(true);
        popedBallonCounter++;
        mContentView.removeView(balloon);
        // Blocks egg taps for 100 ms after the pop.
        ballonClicked =true;
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ballonClicked = false;
            }
        }, 100);

        // An equality test rather than >= means the cat egg can appear only once per level, since
        // LoadEggs resets the counter.
        if(popedBallonCounter == mBalloonsPerLevel){
            showCat();
        }

    }

    private void showPopItPopupDialog() {
        Intent intent = new Intent(this, PopItActivity.class);
        startActivity (intent);
    }


    /**
     * Returns the same layout for every level number.
     */
    private int getLevelLayoutID ( int levelNomer)
    {
        return R.layout. level2;
    }

    /**
     * Restarting reloads the eggs from the toys list already held, without changing the level.
     */
    private void showCompletedPopupDialogOld() {

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.completed, null);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Button restartButton = popupView.findViewById(R.id.btnStartAgain);
        restartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadEggs();
                showInterstitial();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);

    }

    /**
     * Sends the current level as a SELECT_CONTENT analytics event.
     */
    private void logLevelFirebaseAnalytics(){
        Bundle bundle = new Bundle();
        bundle.putString("level", String.valueOf(levelNumber));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
