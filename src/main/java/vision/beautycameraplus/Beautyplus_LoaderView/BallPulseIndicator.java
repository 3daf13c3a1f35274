/*
 * Draws three filled circles side by side whose sizes pulse one after another, as a loading
 * indicator. onCreateAnimators builds one repeating animator per circle. Each animator writes its
 * current value into scaleFloats and requests a redraw, and draw reads those scales every frame.
 */
package vision.beautycameraplus.Beautyplus_LoaderView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {
    public static final float SCALE = 1.0f;
    /**
     * Current scale of each circle, indexed left to right. Written by the animators and read by
     * draw.
     */
    private float[] scaleFloats = {1.0f, 1.0f, 1.0f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The radius is chosen so that three circles plus two 4-pixel gaps fill the shorter side.
        // For a 100×100 view, (100 − 8) / 6 ≈ 15.33, and 6 radii plus 8 pixels gives exactly 100.
        float circleSpacing = (Math.min(getWidth(), getHeight()) - 8.0f) / 6.0f;
        // Centre of the first circle, one step left of the middle. For 100×100 this is 50 − (30.67
        // + 4) ≈ 15.33, so the centres fall at about 15.33, 50 and 84.67.
        float x = (getWidth() / 2) - (2.0f * circleSpacing + 4.0f);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + (2.0f * circleSpacing * i) + (i * 4.0f), y);
            // Scaling around the translated origin shrinks each circle about its own centre.
            canvas.scale(this.scaleFloats[i], this.scaleFloats[i]);
            canvas.drawCircle(0.0f, 0.0f, circleSpacing, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The staggered start delays make the circles pulse in turn from left to right.
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each cycle shrinks the circle to 30% and back to full size over 750 ms, repeating
            // forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            scaleAnim.setDuration(750L);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallPulseIndicator.this.scaleFloats[index] = (float) animation.getAnimatedValue();
                    BallPulseIndicator.this.postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
