/*
 * Share screen. It previews the final edited bitmap held statically by BeautyActivity and shares
 * the saved image file through a FileProvider Uri. onCreate inflates the layout, binds the views
 * and loads a banner. Each share button either targets one app package or opens the system
 * chooser. The home button and back both return RESULT_OK.
 */
package vision.beautycameraplus.beautyplus_ShareImage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.lyrebirdstudio.beautylib.BeautyActivity;

import java.io.File;

import vision.beautycameraplus.PicBaseActivity;
import vision.beautycameraplus.R;
import vision.beautycameraplus.beautyplus_parser.Globals;

public class ShareActivity extends PicBaseActivity implements View.OnClickListener {
    private ImageView ivHome;
    private ImageView ivShareImage;
    private ImageView ivFacebook;
    private ImageView ivInsta;
    private ImageView ivMore;
    private ImageView ivTwitter;
    private ImageView ivWhatsapp;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_beautyplus);
        // Has to run after setContentView, because it looks up views from that layout.
        bindView();
        loadBannerAds((AdView) findViewById(R.id.adViewBanner));
    }

    private void bindView() {
        this.ivHome = (ImageView) findViewById(R.id.icHome);
        this.ivHome.setOnClickListener(this);
        this.ivShareImage = (ImageView) findViewById(R.id.main_share_image);
        this.ivMore = (ImageView) findViewById(R.id.ivMore);
        this.ivMore.setOnClickListener(this);
        this.ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        this.ivFacebook.setOnClickListener(this);
        this.ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        this.ivTwitter.setOnClickListener(this);
        this.ivInsta = (ImageView) findViewById(R.id.ivInsta);
        this.ivInsta.setOnClickListener(this);
        this.ivWhatsapp = (ImageView) findViewById(R.id.ivWhatsapp);
        this.ivWhatsapp.setOnClickListener(this);
        // Sets the preview here, once the image view has been found.
        setImageBitmap();
    }

    private void setImageBitmap() {
        // When no edited bitmap exists, the preview keeps whatever the layout sets.
        if (BeautyActivity.finalEditedBitmapImage != null) {
            this.ivShareImage.setImageBitmap(BeautyActivity.finalEditedBitmapImage);
        }
    }

    @Override
    public void onClick(View view) {
        // One shared send intent is built before the switch for the four app-specific buttons. It
        // carries a caption and the file Uri, and this also runs when home is tapped.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, Globals.Edit_Folder_name + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        // The authority string must match a FileProvider declared for this app, and
        // urlForShareImage must be a path that provider exposes.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.vision.pro.provider", new File(BeautyActivity.urlForShareImage)));
        switch (view.getId()) {
            case R.id.icHome:
                // Returns RESULT_OK so the calling screen knows sharing ended normally.
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.ivFacebook:
                try {
                    // setPackage limits the intent to one app. If that app is not installed,
                    // startActivity throws, and the catch shows a toast instead.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivInsta:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception unused2) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivMore:
                // Builds its own intent with the app name as caption and no package set. The
                // chooser lets the user pick any app that accepts images.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, " Create By : " + getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.vision.pro.provider", new File(BeautyActivity.urlForShareImage)));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                return;
            case R.id.ivTwitter:
                try {
                    intent.setPackage("com.twitter.android");
                    startActivity(intent);
                    return;
                } catch (Exception unused3) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivWhatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception unused4) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Clicks from any other view do nothing.
            default:
                return;
        }
    }

    /**
     * Back behaves the same as the home button, returning RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
