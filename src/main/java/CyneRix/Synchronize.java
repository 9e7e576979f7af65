/*
 * Builds a list of related-app entries from a JSON array and keeps it in static fields shared by
 * every caller. CachedData fetches the JSON from a URL through JSONParser or falls back to its
 * stored copy, then parses each entry. GetRelatedApps loads that cache if needed and hands out a
 * copy, recording it in LastRelatedAppResult. DownloadNewData runs at most once every four hours,
 * using a timestamp in shared preferences, and passes that copy to DownloadAndSaveURLImage.
 */
package CyneRix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Synchronize
{
    /**
     * List result.
     */
    public static List<RelatedAppResult> LastRelatedAppResult;
    /**
     * Key for sync timer.
     */
    public static final String TIME_LAST_SYNCH = "time_last_synch";
    /**
     * Holds the download status.
     */
    private static boolean isDownloadInProgress = false;

    /**
     * List result.
     */
    public static ArrayList<RelatedAppResult> _cachedData;


    /**
     * Returns the cached data.
     */
    public static ArrayList<RelatedAppResult> CachedData(Context context, boolean useCache)
    {
        // The list is rebuilt when the caller bypasses the cache or when the cache is null or
        // empty; otherwise the existing list is returned untouched.
        if (!useCache || _cachedData == null || _cachedData.size() == 0)
        {
            // The list is replaced before parsing, so it holds only this parse's items, and an
            // empty list is returned when no JSON is found.
            _cachedData = new ArrayList<RelatedAppResult>();

            JSONParser jParser = new JSONParser();

            // Getting JSON from online/cache
            JSONArray json = null;

            String url = "https://relatedapps.example//RelatedAppApi/SurpriseEggs.html";

            // The network is tried only when useCache is false; with useCache true, only the
            // stored copy is read.
            if (!useCache)
                json = jParser.getJSONStrFromUrl(url, context);


            // fall back to the cached copy
            if (json == null)
                json = jParser.getJSONFromCachedData(context);

            // With no JSON from either source, _cachedData stays empty, so the next call rebuilds
            // again even with useCache true.
            if (json == null)
                return _cachedData;

            // looping through all related apps; a bad item is skipped
            for (int i = 0; i < json.length(); i++)
            {
                // A missing key or wrong type throws here; that item is dropped and any fields
                // already set on it are lost.
                try
                {
                    JSONObject item = json.getJSONObject(i);

                    // Storing each json item in variable
                    RelatedAppResult result = new RelatedAppResult();

                    result.setPlayMarketLnk(item.getString("GooglePlayURL"));
                    result.setImageName(item.getString("ImageName"));
                    result.setID(item.getInt("ID"));
                    // Integer flags: 1 means true, and every other value means false.
                    result.setIsNative(item.getInt("IsNative") == 1);
                    result.setIsFacebookNative(item.getInt("IsFacebookNative") == 1);

                    result.setAllocation(item.getInt("Allocation"));
                    result.setAdType(item.getInt("AdType"));

                    _cachedData.add(result);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        return _cachedData;
    }


    /**
     * download new data.
     */
    public static void DownloadNewData(Context context)
    {
        // The flag is set only after the four-hour check passes and is cleared in finally, however
        // the method ends.
        if (isDownloadInProgress)
            return;

        try
        {
            SharedPreferences SharedPre = context.getSharedPreferences("Surprise EggsPelleTixPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SharedPre.edit();

            // With no stored time, the default 0 is the epoch, so the first call always passes the
            // check.
            Long timerStartTime = SharedPre.getLong(Synchronize.TIME_LAST_SYNCH, 0);

            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timerStartTime);

            // For example, a last sync at 10:00 gives 14:00; a call at 13:59 returns early, and a
            // call at 14:00 or later goes on, because equal times are not after.
            date.add(Calendar.HOUR, 4); // four hours after the last sync

            // not yet due: the last sync was less than four hours ago
            if (date.after(Calendar.getInstance()))
                return;

            // update the time for the next sync
            editor.putLong(Synchronize.TIME_LAST_SYNCH, Calendar.getInstance().getTimeInMillis()).commit();

            // The new sync time is committed before the download, so a download that fails still
            // waits four hours before the next try.
            isDownloadInProgress = true;

            DownloadAndSaveURLImage download = new DownloadAndSaveURLImage();

            // The images come from the in-memory list through GetRelatedApps, which reads only the
            // cached data, not a fresh fetch.
            download.DownloadAndSaveImage(GetRelatedApps(context), context);

        }
        finally
        {
            isDownloadInProgress = false;
        }
    }

    /**
     * Returns the list of related app platforms.
     */
    public static List<RelatedAppResult> GetRelatedApps(Context context)
    {
        Date expiryDate = new Date();
        List<RelatedAppResult> results = new ArrayList<RelatedAppResult>();

        // Only null triggers a load; a non-null empty list is copied as is.
        if (_cachedData == null)
            _cachedData = CachedData(context, true);

        // The copy is a new list holding the same item objects, so callers can add or remove
        // entries without changing _cachedData.
        for (RelatedAppResult val : _cachedData)
        {
            results.add(val);
        }

        LastRelatedAppResult = results;
        return results;
    }


}
