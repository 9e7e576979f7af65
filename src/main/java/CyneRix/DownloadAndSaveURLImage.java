package CyneRix;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Saves each related app's image, served beside the list, in the app's private files under its
 * ImageName.
 */
public class DownloadAndSaveURLImage
{
    static final String IMAGES_URL = "https://relatedapps.example//RelatedAppApi/";

    public void DownloadAndSaveImage(List<RelatedAppResult> apps, Context context)
    {
        for (RelatedAppResult app : apps)
        {
            try
            {
                byte[] image = JSONParser.fetch(IMAGES_URL + app.getImageName());
                try (FileOutputStream out = context.openFileOutput(app.getImageName(), Context.MODE_PRIVATE))
                {
                    out.write(image);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
