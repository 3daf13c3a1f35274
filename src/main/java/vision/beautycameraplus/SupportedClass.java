package vision.beautycameraplus;

import android.content.Context;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class SupportedClass {
    public static int getCameraPhotoOrientation(Context context, Uri uri) {
        int i = 0;
        try {
            context.getContentResolver().notifyChange(uri, null);
            int attributeInt = new ExifInterface(new File(uri.toString()).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (attributeInt != ExifInterface.ORIENTATION_ROTATE_180) {
                if (attributeInt != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
                        i = 270;
                    }
                } else {
                    i = 90;
                }
            } else {
                i = 180;
            }
            Log.i("RotateImage", "Exif orientation: " + attributeInt);
            Log.i("RotateImage", "Rotate value: " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static boolean checkConnection(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
