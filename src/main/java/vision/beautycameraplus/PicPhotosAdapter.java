/*
 * Shows a list of image files in a RecyclerView. Each row inflates a layout, and Glide loads the
 * file through a file Uri into the row's ImageView. Tapping a row sends that file's absolute path
 * to the PhotoPixClickListener. The adapter stores the caller's list itself, so the item count and
 * bindings follow changes the caller makes to it.
 */
package vision.beautycameraplus;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PicPhotosAdapter extends RecyclerView.Adapter<PicPhotosAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private PhotoPixClickListener photoViewClickListener;
    private ArrayList<File> myPhotosFileList;

    public PicPhotosAdapter(Context context, ArrayList<File> arrayList, PhotoPixClickListener photoPixClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.photoViewClickListener = photoPixClickListener;
        this.myPhotosFileList = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(this.mInflater.inflate(R.layout.row_my_pix_photos, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide loads the image asynchronously and handles reused rows, so each row simply asks
        // for the file at its position.
        Glide.with(this.mContext).load(Uri.fromFile(this.myPhotosFileList.get(position))).into(viewHolder.ivPhotos);
    }

    public int getItemCount() {
        return this.myPhotosFileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivPhotos;

        public ViewHolder(View view) {
            super(view);
            this.ivPhotos = (ImageView) view.findViewById(R.id.iv_photos);
            view.setOnClickListener(this);
        }

        /**
         * Taps are ignored when no listener was given. The file is looked up by the holder's
         * position at the moment of the click, not by a position saved at bind time.
         */
        public void onClick(View view) {
            if (PicPhotosAdapter.this.photoViewClickListener != null) {
                PicPhotosAdapter.this.photoViewClickListener.onPhotoClick(PicPhotosAdapter.this.myPhotosFileList.get(getAdapterPosition()).getAbsolutePath());
            }
        }
    }
}
