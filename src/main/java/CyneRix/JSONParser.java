package CyneRix;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the related-apps list and keeps its text, so the last good copy can be read when the
 * server can't be reached.
 */
public class JSONParser
{
    static final String PREFS = "Surprise EggsPelleTixPrefs";
    static final String CACHED_JSON = "related_apps_json";

    /**
     * The body of url as a JSONArray, kept for getJSONFromCachedData; null when the fetch or the
     * parse fails.
     */
    public JSONArray getJSONStrFromUrl(String url, Context context)
    {
        try
        {
            String text = new String(fetch(url), "UTF-8");
            JSONArray json = new JSONArray(text);
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(CACHED_JSON, text).commit();
            return json;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The kept copy as a JSONArray; null when there is none.
     */
    public JSONArray getJSONFromCachedData(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try
        {
            String text = prefs.getString(CACHED_JSON, null);
            return text == null ? null : new JSONArray(text);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    static byte[] fetch(String url) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
        finally
        {
            connection.disconnect();
        }
    }
}
