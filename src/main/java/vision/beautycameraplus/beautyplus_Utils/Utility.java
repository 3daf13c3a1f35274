/*
 * Static helpers: a centred grow-from-nothing scale animation, a size limit derived from the app's
 * memory class, and a log line of heap usage.
 */
package vision.beautycameraplus.beautyplus_Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Utility {
    public static Animation getScaleUpAnim(Context context) {
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is the platform's medium animation time, so it follows the system setting
        // rather than a fixed number.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        return animation;
    }

    // largest side of count square ARGB_8888 (4 bytes a pixel) pictures that fit in the app's memory
    public static int maxSizeForDimension(Context context, int count, float minSize) {
        // getMemoryClass is in megabytes; multiplying as long keeps large values from overflowing
        // int.
        long memory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024L * 1024L;
        // Example: 256 MB and count 2 give 268435456 / 8 = 33554432, whose square root of about
        // 5792.6 is cut to 5792; minSize is the floor.
        return (int) Math.max(Math.sqrt(memory / (4.0 * count)), minSize);
    }

    public static void logFreeMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        Log.i("Utility", "free memory " + runtime.freeMemory() / 1024 + " KB of max " + runtime.maxMemory() / 1024 + " KB");
    }
}
