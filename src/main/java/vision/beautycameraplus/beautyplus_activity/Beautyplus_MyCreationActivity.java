/*
 * Lists the pictures saved in the edit folder on external storage in a two-column grid, newest
 * first. Tapping one stores its path and its decoded bitmap in BeautyActivity's static fields,
 * then starts ShareActivity.
 */
package vision.beautycameraplus.beautyplus_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lyrebirdstudio.beautylib.BeautyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vision.beautycameraplus.PhotoPixClickListener;
import vision.beautycameraplus.PicBaseActivity;
import vision.beautycameraplus.PicPhotosAdapter;
import vision.beautycameraplus.R;
import vision.beautycameraplus.beautyplus_ShareImage.ShareActivity;
import vision.beautycameraplus.beautyplus_parser.Globals;

public class Beautyplus_MyCreationActivity extends PicBaseActivity implements PhotoPixClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation_beautyplus);
        RecyclerView rvPhotos = (RecyclerView) findViewById(R.id.rvPhotos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is built once, here, so pictures saved later appear only when the activity is
        // created again.
        rvPhotos.setAdapter(new PicPhotosAdapter(this, getCreations(), this));
    }

    private ArrayList<File> getCreations() {
        ArrayList<File> photos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the check below then
        // leaves the list empty, which gives a grid with no rows.
        File[] files = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercasing lets .JPG or .Png match too; only the name is checked, not the
                // file's content.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    photos.add(file);
                }
            }
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order, so a file modified at 2000000 comes
                // before one at 1000000; Long.compare avoids the overflow a subtraction could hit.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return photos;
    }

    @Override
    public void onPhotoClick(String path) {
        BeautyActivity.urlForShareImage = path;
        // decodeFile returns null when the file cannot be decoded, and that null is stored as is.
        BeautyActivity.finalEditedBitmapImage = BitmapFactory.decodeFile(path);
        startActivity(new Intent(this, ShareActivity.class));
    }
}
