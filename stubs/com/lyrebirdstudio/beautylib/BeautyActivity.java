// Stand-in for Lyrebird's beauty editor (not served by the registry). It applies
// no beauty effect: it scales the picture at "selectedImagePath" to "MAX_SIZE",
// saves it as a JPEG in the folder named after the app's label on external
// storage, hands both on through the two static fields and finishes.
package com.lyrebirdstudio.beautylib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BeautyActivity extends Activity {
    public static Bitmap finalEditedBitmapImage;
    public static String urlForShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("selectedImagePath"));
        int maxSize = getIntent().getIntExtra("MAX_SIZE", 0);
        if (bitmap != null) {
            int larger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxSize > 0 && larger > maxSize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / larger,
                        bitmap.getHeight() * maxSize / larger, true);
            }
            File folder = new File(Environment.getExternalStorageDirectory(), getApplicationInfo().loadLabel(getPackageManager()).toString());
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                finalEditedBitmapImage = bitmap;
                urlForShareImage = file.getAbsolutePath();
            } catch (IOException e) {
                Log.e("BeautyActivity", "cannot save " + file, e);
            }
        }
        finish();
    }
}
