/*
 * Plays one sound resource at a time as a Runnable. The player, context and resource are static,
 * so all instances share them: each run releases any sound still playing before creating a new
 * player, and completion releases it again through mpstop. A failed start is retried once; a
 * second failure is ignored.
 */
package pelletix.com.surpriseeggs;

import android.content.Context;
import android.media.MediaPlayer;

public class SingleMP implements Runnable {
    public static MediaPlayer mp;
    private static Context context;
    private static int resource;
    /**
     * Because these fields are static, run plays the resource of the most recently constructed
     * instance.
     */
    public SingleMP(Context context, int res_id ){
        SingleMP.context = context;
        resource = res_id;

    }



    @Override
    public void run() {

        try {
            if(mp != null){
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
            }

            // create returns null when the resource cannot be prepared; the next call then throws
            // and the retry below takes over.
            mp = MediaPlayer.create(context, resource);

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mpstop();
                }
            });


            mp.start();
        } catch (Exception e) {

            // retry once after releasing the player
            try{
            if(mp != null){
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
            }
            e.printStackTrace();
            mp = MediaPlayer.create(context, resource);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    mpstop();
                }
            });


            mp.start();
            }
            catch(Exception a)
            {

            }

        }
    }

    public static void mpstop() {
        try{
            if(mp != null){
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
            }
        }
        catch (Exception ex)
        {

        }

    }



}
