/*
 * Runs the level-selection screen from values in the preferences file "raterSE". Each time the
 * window gains focus it rereads how many levels were passed, puts nest images on those buttons,
 * scrolls to the next button, blinks it twice and schedules an automatic open after a stored
 * delay. Opening a level, by timer or click, stores current_level, drops the pending timer and
 * starts MainActivity; back and pause also drop the timer.
 */
package pelletix.com.surpriseeggs;

import CyneRix.main.AppRater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import pelletix.com.surpriseeggs.popit.MyLog;

/**
 * Level selection screen: a horizontal row of level buttons that blinks the next level
 * and opens it automatically after a delay.
 */
public class ScrollingActivity extends AppCompatActivity {
    /**
     * Number of passed levels, which is also the 0-based index of the next button: with 3 passed,
     * btnLvl4 blinks and auto-open stores current_level 4.
     */
    private int lastLevelPassed;
    /**
     * Static, so it survives activity recreation and the launch count rises once per process, not
     * per screen visit.
     */
    private static boolean valueOfLaunchCountModified;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Index i holds the button for level i + 1; the length of 11 bounds blinking, scrolling and
     * the nest loop.
     */
    private int[] eggButtonIdCollection = new int[]{R.id.btnLvl1, R.id.btnLvl2, R.id.btnLvl3,
                                                    R.id.btnLvl4, R.id.btnLvl5, R.id.btnLvl6,
                                                    R.id.btnLvl7, R.id.btnLvl8, R.id.btnLvl9,
                                                    R.id.btnLvl10, R.id.btnLvl11};


    //delayed level opening animation
    private Handler mLaunchHandler = new Handler();      // Handler for the level opening delay
    private Runnable blinkAnim = new Runnable() {    // should blink the next level button
        @Override
        public void run() {
            int id = eggButtonIdCollection[lastLevelPassed];
            ImageButton nextLevelBtn = findViewById(id);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            nextLevelBtn.startAnimation(anim);
        }
    };

    private Runnable mLaunchTask = new Runnable() {  //should open next level
        @Override
        public void run() {
            // Adding 1 turns the 0-based next index into the level number stored for the next
            // screen.
            setMainScreenLevelNum(lastLevelPassed + 1);
            openNextLevel();
        }
    };



    //region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(!valueOfLaunchCountModified)
        {
            AppRater.increaseLaunchCount(this);
            valueOfLaunchCountModified = true;
        }
        setContentView(R.layout.activity_scrolling);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every regained focus, including a return from MainActivity, so progress is
        // reread and a fresh auto-open is scheduled.
        if(hasFocus)
        {
            lastLevelPassed = getLastLevelPassed();
            MyLog.LogMsg("Scroll Activity - onWindowFocusChanged set nest images - CURRENT LEVEL", String.valueOf(lastLevelPassed));
            SetOpenedLevelsNestImages();
            // Buttons are laid out by the time the window has focus, so getLeft and getTop give
            // real positions here.
            setScrollToLevelPosition();
            blinkNextLevelBtn();
        }
    }

    @Override
    public void onBackPressed() {

        MyLog.LogMsg("Scroll Activity onBackPressed", "remove callbacks");
        mLaunchHandler.removeCallbacks(mLaunchTask);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Drops the pending auto-open so MainActivity is not started while the app is in the
        // background; regaining focus schedules it again.
        mLaunchHandler.removeCallbacks(mLaunchTask);
        super.onPause();
    }
    //endregion

    //region Blink and Open next level handlers
    public void blinkNextLevelBtn() {
        if (hasWindowFocus()) {
            MyLog.LogMsg("hasWindowFocus", "");
            if (lastLevelPassed < eggButtonIdCollection.length) { //otherwise crashes when accessing eggButtonIdCollection[lastLevelPassed]
                // Auto-opens after the stored delay. The blinks go on a separate Handler, so
                // removeCallbacks on mLaunchHandler does not cancel them.
                mLaunchHandler.postDelayed(mLaunchTask, getDelayMillis() );
                Handler h = new Handler();
                // Blinks at 2 s and 3 s, both before the default 4000 ms auto-open.
                h.postDelayed(blinkAnim, 2000);
                h.postDelayed(blinkAnim, 3000);
            }
        }
    }

    private void setScrollToLevelPosition() {
        HorizontalScrollView scr = findViewById(R.id.scrollView);

        ImageButton next;

        // Once all 11 levels are passed there is no next button, so the view stays on the last
        // one.
        if(lastLevelPassed < eggButtonIdCollection.length)
            next = findViewById(eggButtonIdCollection[lastLevelPassed]);
        else
            next = findViewById(eggButtonIdCollection[eggButtonIdCollection.length-1]);

        int x = next.getLeft();
        int y = next.getTop();
        scr.scrollTo(x,y);

    }
    //endregion

    //region Private functions
    private void SetOpenedLevelsNestImages() {
        // lastLevelPassed must be at most 11 here; with 2 passed, btnLvl1 and btnLvl2 get
        // nest_lvl_0 and nest_lvl_1.
        for(int i = 0; i < lastLevelPassed; i++)
        {
            ImageButton levelBtn = findViewById(eggButtonIdCollection[i]);
            levelBtn.setImageResource(GetDrawableId("nest_lvl_" + String.valueOf(i)));
        }
    }

    private void setMainScreenLevelNum(int levelNum) {
        // commit writes synchronously, so the level is stored before openNextLevel starts
        // MainActivity.
        SharedPreferences prefs = getSharedPreferences("raterSE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_level", levelNum);
        MyLog.LogMsg("Scroll Activity - setMainScreenLevelNum - CURRENT LEVEL", String.valueOf(levelNum));
        editor.commit(); //Important to save
    }

    private int GetDrawableId(String resourcename) {
        return getResources().getIdentifier(resourcename, "drawable", getPackageName());
    }
    //endregion

    //region Level navigation
    public void onLevelEggClick(View view) {
        // The tag must be integer text and is stored as given; anything else makes parseInt throw
        // NumberFormatException.
        String levelnum = view.getTag().toString();

        setMainScreenLevelNum(Integer.parseInt(levelnum));
        openNextLevel();
    }

    private void openNextLevel() {

        MyLog.LogMsg("Scroll Activity", "remove callbacks");
        // Cancels the timer so a click does not lead to a second MainActivity start when the delay
        // expires.
        mLaunchHandler.removeCallbacks(mLaunchTask);
        Intent i = new Intent(ScrollingActivity.this, MainActivity.class);
        startActivity(i);
    }

    private int getLastLevelPassed(){
        SharedPreferences prefs = this.getSharedPreferences("raterSE", Context.MODE_PRIVATE);
        MyLog.LogMsg("Scroll Activity - getLastLevelPassed - LAST PASSED LEVEL", String.valueOf(prefs.getInt("level_opened_num", 0)));
        // Defaults to 0, so a first run blinks btnLvl1 and shows no nest images.
        return prefs.getInt("level_opened_num", 0);
    }

    private int getDelayMillis() {
        SharedPreferences prefs = this.getSharedPreferences("raterSE", Context.MODE_PRIVATE);
        MyLog.LogMsg("Scroll Activity - LEVELS SCREEN OPEN TIME", String.valueOf(prefs.getInt("levels_screen_delay_millis", 5)));
        return prefs.getInt("levels_screen_delay_millis", 4000);
    }
    //endregion

}
