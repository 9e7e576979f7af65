package pelletix.com.surpriseeggs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
    private boolean popped;

    public interface BalloonListener {
        void popBalloon(Balloon balloon, boolean popped);
    }

    public Balloon(Context context, final BalloonListener listener) {
        super(context);
        setImageResource(COLOURS[random.nextInt(COLOURS.length)]);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Starts below the bottom edge at a random column and rises past the top edge.
     */
    public void floatUp(int screenWidth, int screenHeight, long startDelay) {
        int size = getLayoutParams().width;
        setX(random.nextInt(Math.max(1, screenWidth - size)));
        setY(screenHeight);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", screenHeight, -size);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(6000);
        animator.setStartDelay(startDelay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!popped && getParent() != null) {
                    ((ViewGroup) getParent()).removeView(Balloon.this);
                }
            }
        });
        animator.start();
    }
}
