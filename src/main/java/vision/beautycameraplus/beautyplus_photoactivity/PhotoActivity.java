/*
 * Base activity that gets a picture path from the camera or the gallery and hands it to the
 * subclass through startShaderActivity. takePhoto and openGallery record their request code, and
 * for the camera also the target file, before they launch; onActivityResult matches the returned
 * code against these, puts the path into imageLoader.selectedImagePath, and only then calls
 * startShaderActivity. The three fields are saved and restored with the instance state, so a
 * result that arrives after the activity was recreated still matches. Subclasses provide the
 * layout and view ids through the abstract methods.
 */
package vision.beautycameraplus.beautyplus_photoactivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

import vision.beautycameraplus.PicBaseActivity;

public abstract class PhotoActivity extends PicBaseActivity {
    protected ImageLoader imageLoader = new ImageLoader();
    private File cameraFile;
    /**
     * Both codes stay -1 until takePhoto or openGallery stores the caller's code.
     */
    private int cameraRequestCode = -1;
    private int galleryRequestCode = -1;

    /**
     * Carries the chosen path from onActivityResult to the subclass.
     */
    public static class ImageLoader {
        public String selectedImagePath;
    }

    protected abstract int[] getShowCaseImageArray();

    protected abstract boolean isShowCaseActive();

    public abstract String getAdMessage();

    protected abstract int getLayoutResourceId();

    protected abstract int galleryFragmentContainerId();

    protected abstract int getAdViewId();

    protected abstract int getToolbarId();

    protected abstract int getShowCaseImageViewId();

    protected abstract void startShaderActivity();

    public abstract void myClickHandler(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file and request codes; without this, a camera result
        // delivered to a recreated activity would find cameraFile null and be dropped.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            cameraRequestCode = savedInstanceState.getInt("cameraRequestCode");
            galleryRequestCode = savedInstanceState.getInt("galleryRequestCode");
        }
        setContentView(getLayoutResourceId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putInt("cameraRequestCode", cameraRequestCode);
        outState.putInt("galleryRequestCode", galleryRequestCode);
    }

    public void takePhoto(int requestCode) {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // A millisecond timestamp gives each shot a new name; two shots in the same millisecond
        // would share one.
        cameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraRequestCode = requestCode;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority is declared and its paths cover the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.vision.pro.provider", cameraFile));
        // Lets the camera app write into the content URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    public void openGallery(int requestCode) {
        galleryRequestCode = requestCode;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stores nothing and starts nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera branch ignores data and uses the file chosen in takePhoto; if both request
        // codes are equal, this branch wins.
        if (requestCode == cameraRequestCode && cameraFile != null) {
            imageLoader.selectedImagePath = cameraFile.getAbsolutePath();
        } else if (requestCode == galleryRequestCode && data != null && data.getData() != null) {
            // getPath can return null, and startShaderActivity is still called with that null
            // path.
            imageLoader.selectedImagePath = getPath(data.getData());
        } else {
            return;
        }
        startShaderActivity();
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For content URIs, the DATA column of the first row is the path; a null cursor or an
        // empty result gives null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
