package pelletix.com.surpriseeggs;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The game's sounds, each a raw resource played through the shared SingleMP player. The
 * MediaPlayer that callers pass is not used.
 */
public class MusicSounds {

    private void play(Context context, String name) {
        new SingleMP(context, context.getResources().getIdentifier(name, "raw", context.getPackageName())).run();
    }

    public void setToyTone(Context context, MediaPlayer mp) {
        play(context, "toy_tone");
    }

    /**
     * name is "unwrap_1" to "unwrap_4" or "open_egg".
     */
    public void setUnwrapTone(Context context, MediaPlayer mp, String name) {
        play(context, name);
    }

    public void setToyShakeBeptone(Context context, MediaPlayer mp) {
        play(context, "shake_beep");
    }

    public void setPopIt(Context context, MediaPlayer mp) {
        play(context, "pop_it");
    }

    public void setWinSound(Context context, MediaPlayer mp) {
        play(context, "win");
    }
}
