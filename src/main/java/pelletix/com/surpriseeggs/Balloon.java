/*
 * A tappable balloon image with a random colour and a fixed 72 dp size that animates itself.
 * floatUp places it below the bottom edge and reposts a frame callback about every 16 ms, moving
 * it up in proportion to elapsed time until it has fully risen and removes itself from its parent.
 * Taps are reported to the listener until setPopped(true) is called; that also ends the frame loop
 * at its next check.
 */
package pelletix.com.surpriseeggs;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * A balloon that floats up across the game screen; a tap pops it through the listener, and one
 * that floats out of sight unpopped is removed.
 */
public class Balloon extends AppCompatImageView {
    private static final int[] COLOURS = {R.drawable.balloon_red, R.drawable.balloon_blue,
            R.drawable.balloon_green, R.drawable.balloon_yellow};
    private static final Random random = new Random();
    private static final long FRAME_MILLIS = 16;
    private static final long RISE_MILLIS = 6000;
    private boolean popped;

    public interface BalloonListener {
        void popBalloon(Balloon balloon, boolean popped);
    }

    public Balloon(Context context, final BalloonListener listener) {
        super(context);
        setImageResource(COLOURS[random.nextInt(COLOURS.length)]);
        // Converts 72 dp to pixels, e.g. density 2.0 gives a 144 px square.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the listener or anyone else calls setPopped(true), further taps report
                // nothing.
                if (!popped) {
                    listener.popBalloon(Balloon.this, true);
                }
            }
        });
    }

    public void setPopped(boolean popped) {
        this.popped = popped;
    }

    /**
     * Starts below the bottom edge at a random column and rises past the top edge in six seconds.
     */
    public void floatUp(final int screenWidth, final int screenHeight, long startDelay) {
        final int size = getLayoutParams().width;
        final long start = SystemClock.uptimeMillis() + startDelay;
        // Math.max keeps the bound of nextInt at least 1 when the screen is no wider than the
        // balloon, e.g. width 100 and size 144 give x 0 rather than an exception.
        setX(random.nextInt(Math.max(1, screenWidth - size)));
        setY(screenHeight);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the loop once the balloon is popped or has been taken out of the view tree;
                // no further frames are posted.
                if (popped || getParent() == null) {
                    return;
                }
                // Fraction of the six-second rise since start. The first frame runs after
                // startDelay, so it begins near 0.
                float risen = (SystemClock.uptimeMillis() - start) / (float) RISE_MILLIS;
                if (risen >= 1) {
                    ((ViewGroup) getParent()).removeView(Balloon.this);
                } else {
                    // y goes from screenHeight at 0 to -size at 1, just above the top edge; e.g.
                    // height 1000 and size 144 at three seconds give risen 0.5 and y 1000 - 572 =
                    // 428.
                    setY(screenHeight - risen * (screenHeight + size));
                    postDelayed(this, FRAME_MILLIS);
                }
            }
        }, startDelay);
    }
}
