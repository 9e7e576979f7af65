/*
 * Plays the tween and frame animations used for eggs, gifts, toys, coins and a spinning image.
 * Tween animations are loaded from XML on first use and cached in fields, then reset and restarted
 * on later calls. One instance should therefore be kept per screen, and the Context passed after
 * the first load is ignored. Frame animations put an animation-list drawable on a view's
 * background or image and start the resulting AnimationDrawable. ToyAnimation picks one of three
 * toy effects at random. The two-stage effects chain their second half with postDelayed.
 */
package pelletix.com.surpriseeggs;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

public class MyAnimator {

    /**
     * One generator per instance, reused by ToyAnimation for every pick.
     */
    private Random rand = new Random();
    /**
     * Each field stays null until its method first loads it. zoomout is shared by
     * EggZoomOutAnimation and ToyZoomInZoomOutAnimation, so whichever runs first loads it for
     * both.
     */
    private Animation zoomin,zoomout,rotate_left,shake, slide_up,blink,slide_out,zoomGift;
    /**
     * These hold the most recently started frame animation of each kind.
     */
    private AnimationDrawable starsGift,coinGift,catGift,blackCatGift,spinGift;
    private int randNum;

    public void EggZoomOutAnimation(Context context, ImageView eggImg) {
        if (zoomout == null) {
            zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
            eggImg.setAnimation(zoomout);
        } else {
            // reset rewinds the cached animation, so startAnimation plays it from its first frame
            // again instead of staying at its finished state.
            zoomout.reset();
        }
        eggImg.startAnimation(zoomout);
    }

    public void giftZoomAnimation(Context context, ImageButton giftImg) {
        if (zoomGift == null) {
            zoomGift = AnimationUtils.loadAnimation(context, R.anim.zoom_gift_in);
            giftImg.setAnimation(zoomGift);
        } else {
            zoomGift.reset();
        }
        giftImg.startAnimation(zoomGift);
    }

    /**
     * The cast holds only while gift_anim_list is an animation-list drawable. Any other drawable
     * type makes it throw ClassCastException. The same rule applies to the other frame-animation
     * methods.
     */
    public void giftStarsAnimation(Context context, ImageButton giftImg) {
        giftImg.setBackgroundResource(R.drawable.gift_anim_list);
        starsGift = (AnimationDrawable) giftImg.getBackground();
        starsGift.start();

    }
    public void catAnimation(Context context, ImageButton giftImg) {
        giftImg.setBackgroundResource(R.drawable.cat_anim_list);
        catGift = (AnimationDrawable) giftImg.getBackground();
        catGift.start();

    }
    public void blackCatAnimation(Context context, ImageButton giftImg) {
        giftImg.setBackgroundResource(R.drawable.blackcat_anim_list);
        blackCatGift = (AnimationDrawable) giftImg.getBackground();
        blackCatGift.start();

    }
    public void spinWhellAnimation(Context context, ImageButton giftImg) {
        giftImg.setBackgroundResource(R.drawable.spin_whell_anim_list);
        spinGift = (AnimationDrawable) giftImg.getBackground();
        spinGift.start();

    }
    /**
     * Unlike the gift methods, this uses the image drawable, not the background, so it replaces
     * whatever picture the view showed.
     */
    public void coinAnimation(Context context, ImageView giftImg) {
        giftImg.setImageResource(R.drawable.coin_anim_list);
        coinGift = (AnimationDrawable) giftImg.getDrawable();
        coinGift.start();

    }

    public void ToyZoomInZoomOutAnimation(Context context, ImageView toyImg) {
        // Both are reloaded if either is missing. For example, after EggZoomOutAnimation has run,
        // zoomout is set but zoomin is still null, so this branch loads both anew.
        if (zoomin == null || zoomout == null) {
            zoomin = AnimationUtils.loadAnimation(context, R.anim.zoomin);
            zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
            toyImg.setAnimation(zoomin);
            toyImg.setAnimation(zoomout);
        } else {
            zoomin.reset();
            zoomout.reset();
        }
        toyImg.startAnimation(zoomin);
        // The zoom-out starts once the zoom-in has played.
        toyImg.postDelayed(new Runnable() {
            public void run() {
                toyImg.startAnimation(zoomout);
            }
        }, zoomin.getDuration());
    }

    public void ToyRotateAnimation(Context context, ImageView toyImg) {
        if (rotate_left == null) {
            rotate_left = AnimationUtils.loadAnimation(context, R.anim.rotate_left);
            toyImg.setAnimation(rotate_left);
        } else {
            rotate_left.reset();
        }
        toyImg.startAnimation(rotate_left);
    }

    public void ToyShakeAnimation(Context context, ImageView toyImg) {
        if (shake == null) {
            shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            toyImg.setAnimation(shake);
        } else {
            shake.reset();
        }
        toyImg.startAnimation(shake);
        toyImg.startAnimation(shake);
    }
    public void ToySlideAnimation(Context context, ImageView toyImg) {
        if (slide_up == null || slide_out == null) {
            slide_up = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            slide_out = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            toyImg.setAnimation(slide_up);
            toyImg.setAnimation(slide_out);
        } else {
            slide_up.reset();
            slide_out.reset();
        }
        toyImg.startAnimation(slide_up);
        // The slide-down starts once the slide-up has played.
        toyImg.postDelayed(new Runnable() {
            public void run() {
                toyImg.startAnimation(slide_out);
            }
        }, slide_up.getDuration());
    }
    public void ToyBlinkAnimation(Context context, ImageView toyImg) {
        if (blink == null) {
            blink = AnimationUtils.loadAnimation(context, R.anim.blink);
            toyImg.setAnimation(blink);
        } else {
            blink.reset();
        }
        toyImg.startAnimation(blink);
    }
    /**
     * The parameter is local. A rotation built here when it is null is not returned to the caller,
     * so every call with null builds a fresh one.
     */
    public void StartAnimation(ImageView wImg, RotateAnimation animation) {

        if (animation == null) {
            // It turns from 360 to 0 degrees, a full counterclockwise turn about the view's
            // centre. A repeat count of 2 plays it three times at 1000 ms each, 3 seconds in all.
            animation = new RotateAnimation(360.f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(2);
            animation.setDuration(1000);
        } else {
            animation.reset();
        }
        wImg.startAnimation(animation);

    }

    public void ToyAnimation(Context context, ImageView toyImg) {
        // nextInt(3) + 1 gives 1, 2 or 3 with equal chance, one value for each case below.
        randNum = rand.nextInt(3) + 1;
        switch (randNum) {
            case 1:
                ToyZoomInZoomOutAnimation(context, toyImg);
                break;
            case 2:
                ToyRotateAnimation(context, toyImg);
                break;
            case 3:
                ToyShakeAnimation(context, toyImg);
                break;

            default:

                ToyZoomInZoomOutAnimation(context, toyImg);
        }
    }

}
