/*
 * Writes info-level Android log messages only while the static debugMode flag is true.
 */
package pelletix.com.surpriseeggs.popit;

import android.util.Log;

public class MyLog {
    public static boolean debugMode = true;

    public static void LogMsg(String tag,String msg){
        if (debugMode) {
            Log.i(tag, msg);
        }
    }
}
