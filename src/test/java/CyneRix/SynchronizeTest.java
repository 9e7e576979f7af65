/*
 * Runs Synchronize against a local stub server that is started as a python3 process before each
 * test and stopped after it. It checks that a sync fills Synchronize's static cache with the
 * related-apps list and saves each listed image, byte for byte, in the app's files. It also checks
 * that the list handed out is separate from the cache, and that the kept copy and the saved images
 * still serve when the server is down.
 */
package CyneRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeTest {
    /**
     * Directory the stub serves images from; saved files are compared against these bytes.
     */
    private static final File WWW = new File("stubs/relatedapps/www/RelatedAppApi");
    private final Context context = RuntimeEnvironment.getApplication();
    private Process server;

    @Before
    public void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/relatedapps/server.py").redirectErrorStream(true).start();
        // Blocks until the server prints its first line, so no request is made before it is ready.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // The cache is static, so it is reset here to keep one test's list from showing in the
        // next.
        Synchronize._cachedData = null;
    }

    @After
    public void stopServer() throws Exception {
        server.destroy();
        // Waits for the process to exit before the next test starts a new server.
        server.waitFor();
    }

    static List<String> imageNames(List<RelatedAppResult> apps) {
        List<String> names = new ArrayList<>();
        for (RelatedAppResult app : apps) {
            names.add(app.getImageName());
        }
        return names;
    }

    @Test
    public void syncFetchesTheListAndSavesTheImages() throws Exception {
        // As MainActivity runs it.
        Synchronize.CachedData(context, false);
        // A sync must leave exactly the stub's two apps in the cache, in list order, and write
        // each of their images.
        Synchronize.DownloadNewData(context);
        assertEquals(List.of("babyphone.png", "coloring.png"), imageNames(Synchronize._cachedData));
        for (String name : List.of("babyphone.png", "coloring.png")) {
            assertArrayEquals(Files.readAllBytes(new File(WWW, name).toPath()),
                    Files.readAllBytes(new File(context.getFilesDir(), name).toPath()));
        }
        // Clearing the returned list must leave the cache at two entries, so GetRelatedApps must
        // hand out a separate list.
        List<RelatedAppResult> copy = Synchronize.GetRelatedApps(context);
        copy.clear();
        assertEquals(2, Synchronize._cachedData.size());
    }

    @Test
    public void withoutTheServerTheKeptCopyIsUsed() throws Exception {
        Synchronize.CachedData(context, false);
        Synchronize.DownloadNewData(context);
        // With the server gone, CachedData must still return both apps from the kept data.
        stopServer();
        assertEquals(List.of("babyphone.png", "coloring.png"), imageNames(Synchronize.CachedData(context, false)));
        // With the last-sync time removed and the server still down, DownloadNewData runs again,
        // and the previously saved images must still be intact afterwards.
        context.getSharedPreferences("Surprise EggsPelleTixPrefs", 0).edit().remove(Synchronize.TIME_LAST_SYNCH).commit();
        Synchronize.DownloadNewData(context);
        for (String name : List.of("babyphone.png", "coloring.png")) {
            assertArrayEquals(Files.readAllBytes(new File(WWW, name).toPath()),
                    Files.readAllBytes(new File(context.getFilesDir(), name).toPath()));
        }

        // Once the preferences are cleared, with the static cache still filled, CachedData must
        // return an empty list rather than the old one.
        context.getSharedPreferences("Surprise EggsPelleTixPrefs", 0).edit().clear().commit();
        assertTrue(Synchronize.CachedData(context, false).isEmpty());
    }
}
