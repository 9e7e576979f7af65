/*
 * Holds the shared string constants: the app's name, package and feedback address, AdMob ad unit
 * ids, SharedPreferences file names and keys, and the store link used by AppRater's Rate button.
 */
package CyneRix.main;

public class Constants
{
    public static final String APP_TITLE = "Surprise Eggs";
    public static final String APP_PNAME = "com.example.surpriseeggs";
    public static final String FEEDBACK_EMAIL = "feedback@example.com";//placeholder

    /**
     * Ad unit ids come in slots: the unsuffixed name is the production id, and a _TEST twin exists
     * for some slots only.
     */
    public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM = "YOUR_ADMOB_BANNER_AD_UNIT_ID_BOTTOM";//real
    /**
     * The _TEST values use Google's public AdMob sample publisher id, which serves test ads.
     */
    public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM_TEST = "ca-app-pub-3940256099942544/6300978111";//TEST

    public static final String ADMOB_POPIT_BANNER_AD_UNIT_ID_BOTTOM = "YOUR_ADMOB_POPIT_BANNER_AD_UNIT_ID_BOTTOM";//REAL

    public static final String ADMOB_INTESRTITIA_POPIT_AD_UNIT_ID = "YOUR_ADMOB_INTESRTITIA_POPIT_AD_UNIT_ID";//real


    public static final String ADMOB_REWARDED_INTESRTITIAL_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_INTESRTITIAL_AD_UNIT_ID";//real
    public static final String ADMOB_REWARDED_INTESRTITIAL_BALLOON_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_INTESRTITIAL_BALLOON_AD_UNIT_ID";//real
    public static final String ADMOB_REWARDED_INTESRTITIAL_SPIN_WHEEL_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_INTESRTITIAL_SPIN_WHEEL_AD_UNIT_ID";//real


    public static final String ADMOB_INTESRTITIAL_AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INTESRTITIAL_AD_UNIT_ID = "YOUR_ADMOB_INTESRTITIAL_AD_UNIT_ID";//real


    public static final String CURRENT_LEVEL = "current_level";
    public static final String LEVEL_OPENED_NUM = "level_opened_num";
    /**
     * This file name differs from RATER_SE, so prefs written under it are separate from the launch
     * count and flag AppRater reads.
     */
    public static final String SharePrefAPPRATERBABYPHONE = "appraterSE";
    public static final String LEVEL_SCREEN_DELAY_MILLIS = "levels_screen_delay_millis";
    /**
     * The market scheme opens the store app on this package's page; the id matches APP_PNAME and
     * must change along with it.
     */
    public static final String RATE_PLAY_GOOGLE_URL = "market://details?id=com.example.surpriseeggs";
    /**
     * RATER_SE names the preferences file, and DONTSHOWAGAIN and LAUNCH_COUNT are keys inside it.
     */
    public static final String RATER_SE = "raterSE";
    public static final String DONTSHOWAGAIN = "dontshowagain";
    public static final String LAUNCH_COUNT = "launch_count";

    public static final String APP_OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";//real

    public static final String APP_OPEN_AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/9257395921";//test
}
