/*
 * Base for animated loading drawables: a subclass draws with one shared paint and supplies its
 * ValueAnimators through onCreateAnimators. start builds those animators on the first call only,
 * reattaches any update listener registered for each one, and starts them; stop ends them;
 * isRunning is true while any of them is started. Color, alpha and color filter all live on the
 * single paint, so they reach every subclass draw. A listener registered through addUpdateListener
 * is attached only by the next start call, so subclasses register listeners before start runs.
 */
package vision.beautycameraplus.Beautyplus_LoaderView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class Indicator extends Drawable implements Animatable {
    /**
     * Set to white fill in the constructor; setAlpha and setColorFilter change this same object,
     * so they affect every later draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by animator, so a second put for the same animator replaces the earlier listener
     * instead of adding one.
     */
    private final Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new HashMap<>();
    /**
     * Null until the first start, then kept and reused; nothing in this class sets it back to
     * null, so onCreateAnimators runs once per instance.
     */
    private ArrayList<ValueAnimator> mAnimators;

    public Indicator() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void start() {
        if (mAnimators == null) {
            mAnimators = onCreateAnimators();
        }
        // If any animator is already started, start returns without restarting, so a repeated call
        // does not reset animations that are running.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : mAnimators) {
            ValueAnimator.AnimatorUpdateListener listener = mUpdateListeners.get(animator);
            if (listener != null) {
                // Removing before adding keeps each listener attached once across stop/start
                // cycles; addUpdateListener does not skip duplicates, so without the removal every
                // restart would add another copy.
                animator.removeUpdateListener(listener);
                animator.addUpdateListener(listener);
            }
            // An animator with no registered listener still runs, but nothing triggers a redraw
            // from its updates.
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                // end jumps to the final value, so isStarted becomes false and isRunning reports
                // false afterwards.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                // isStarted is also true during an animator's start delay, so a delayed animator
                // counts as running.
                if (animator.isStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        mUpdateListeners.put(animator, updateListener);
    }

    public void postInvalidate() {
        // invalidateSelf asks the attached Drawable.Callback to redraw; with no callback set,
        // nothing is redrawn.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint alpha is.
        return PixelFormat.TRANSLUCENT;
    }
}
