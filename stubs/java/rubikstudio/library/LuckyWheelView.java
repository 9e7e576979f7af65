// Stand-in for the lucky wheel library's LuckyWheelView: a small working wheel. It draws one
// slice per LuckyItem (colour, top text, icon) under a pointer at the top, and a spin turns it
// `round` full turns plus what brings the target slice under the pointer, then reports that slice.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> data = new ArrayList<>();
    private int round = 1;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        // Slice i starts i sweeps clockwise from the pointer, so turning the wheel back by its
        // middle brings it under the pointer.
        float target = round * 360f + 360f - (index + 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360f, target);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - 8;
        if (data.isEmpty() || r <= 0) {
            return;
        }
        float sweep = 360f / data.size();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            float start = -90f + i * sweep;
            paint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            canvas.save();
            canvas.rotate(start + sweep / 2f + 90f, cx, cy);
            paint.setColor(Color.BLACK);
            paint.setTextSize(r / 10f);
            canvas.drawText(item.topText, cx, cy - r * 0.8f, paint);
            Drawable icon = item.icon != 0 ? getContext().getDrawable(item.icon) : null;
            if (icon != null) {
                int half = (int) (r / 8f);
                icon.setBounds((int) cx - half, (int) (cy - r * 0.55f) - half, (int) cx + half, (int) (cy - r * 0.55f) + half);
                icon.draw(canvas);
            }
            canvas.restore();
        }
        canvas.restore();
        Path pointer = new Path();
        pointer.moveTo(cx - 12, cy - r - 8);
        pointer.lineTo(cx + 12, cy - r - 8);
        pointer.lineTo(cx, cy - r + 16);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
