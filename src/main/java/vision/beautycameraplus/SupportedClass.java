/*
 * Static helpers shared by the screens. One turns a photo's EXIF orientation tag into a rotation
 * in degrees. The other tells whether the device currently has an active network, which the ad
 * code checks before every request.
 */
package vision.beautycameraplus;

import android.content.Context;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class SupportedClass {
    /**
     * ROTATE_90, ROTATE_180 and ROTATE_270 map to 90, 180 and 270. Every other value, including a
     * missing tag (read as NORMAL) and the flip orientations, gives 0. Any exception while reading
     * also leaves the result at 0.
     */
    public static int getCameraPhotoOrientation(Context context, Uri uri) {
        int rotation = 0;
        try {
            context.getContentResolver().notifyChange(uri, null);
            // EXIF data is read from the path formed by uri.toString(), so the Uri's string form
            // must be a readable file path.
            int orientation = new ExifInterface(new File(uri.toString()).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270;
                    }
                } else {
                    rotation = 90;
                }
            } else {
                rotation = 180;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static boolean checkConnection(Context context) {
        // Returns true whenever there is an active network entry. Callers treat false as offline.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
