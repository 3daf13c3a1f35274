/*
 * Callback for delivering the absolute path of a tapped photo.
 */
package vision.beautycameraplus;

public interface PhotoPixClickListener {
    void onPhotoClick(String str);
}
