/*
 * Robolectric tests of the home screen: entrance animations on every button, the launch counter
 * and the interstitial request, and the camera and gallery flows through to BeautyActivity. They
 * also cover the permission requests with codes 103, 3 and 4 and the toasts on refusal, the two
 * store links, the rate dialog on the third launch, and the mapping of EXIF orientation to
 * degrees.
 */
package vision.beautycameraplus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.lyrebirdstudio.beautylib.BeautyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import vision.beautycameraplus.beautyplus_activity.Beautyplus_MyCreationActivity;
import vision.beautycameraplus.beautyplus_beauty.Beautyplus_SelectBeautyImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The camera flow needs both permissions, and both are granted or denied together here.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup drives the activity through create, start, resume and visible.
     */
    private static Beautyplus_SelectBeautyImage launch() {
        return Robolectric.buildActivity(Beautyplus_SelectBeautyImage.class).setup().get();
    }

    /**
     * Takes the next started activity, checks that it is BeautyActivity with a MAX_SIZE extra of
     * at least 650, and returns its selectedImagePath extra.
     */
    private static String editorPicture(Activity home) {
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getIntExtra("MAX_SIZE", 0) >= 650);
        return editor.getStringExtra("selectedImagePath");
    }

    @Test
    public void startShowsAnimatedButtonsCountsTheLaunchAndAsksForAnInterstitial() {
        // Cleared first, so the non-null check after start shows that this launch created the ad.
        PicBaseActivity.mInterstitialAd = null;
        // Only create runs here, so the animations can be checked before the views are shown.
        ActivityController<Beautyplus_SelectBeautyImage> controller = Robolectric.buildActivity(Beautyplus_SelectBeautyImage.class).create();
        Beautyplus_SelectBeautyImage home = controller.get();
        int[] buttons = {R.id.layCamera, R.id.layGallery, R.id.layCreation, R.id.layMore, R.id.layBottom};
        for (int id : buttons) {
            assertNotNull(home.findViewById(id).getAnimation());
        }
        controller.start().resume().visible();
        for (int id : buttons) {
            assertTrue(home.findViewById(id).isShown());
        }
        // After one launch, the counter in the rate preferences file reads 1.
        assertEquals(1, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
        assertNotNull(PicBaseActivity.mInterstitialAd);
        assertFalse(home.showFullScreenAdd(home));
    }

    @Test
    public void cameraTakesAPhotoAndOpensTheEditor() {
        shadowOf(app).grantPermissions(CAMERA_PERMISSIONS);
        ActivityController<Beautyplus_SelectBeautyImage> controller = Robolectric.buildActivity(Beautyplus_SelectBeautyImage.class).setup();
        Beautyplus_SelectBeautyImage home = controller.get();
        home.findViewById(R.id.layCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vision.pro.provider", output.getAuthority());
        // The camera intent also sits among the started activities; clearing it lets the next
        // assertNull see only what the cancelled result starts.
        shadowOf(home).clearNextStartedActivities();
        // A cancelled result must start nothing.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        home = controller.recreate().get(); // the system may recreate the home screen while the camera is open
        // The recreated activity got its saved cameraFile and request code back, so this OK result
        // still matches and opens the editor.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The editor path must end in /Pictures/ plus the provider URI's last segment, which is
        // the file name takePhoto chose.
        assertTrue(editorPicture(home).endsWith("/Pictures/" + output.getLastPathSegment()));
    }

    @Test
    public void cameraAsksForPermissionsThenTakesAPhotoOrToastsTheRefusal() {
        Beautyplus_SelectBeautyImage home = launch();
        home.findViewById(R.id.layCamera).performClick();
        assertEquals(103, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivityForResult(); // the permission dialog

        // Both permissions denied: a toast appears and no camera intent is started.
        home.onRequestPermissionsResult(103, CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.phone_camera_permission_not_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // Granted in the shadow app before reporting success, so a permission check the screen
        // makes again also passes.
        shadowOf(app).grantPermissions(CAMERA_PERMISSIONS);
        home.onRequestPermissionsResult(103, CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void galleryPicksAnImageAndOpensTheEditor() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Beautyplus_SelectBeautyImage home = launch();
        home.findViewById(R.id.layGallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        // The file need not exist: a file URI is turned straight into its path, so the editor
        // receives this absolute path.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getAbsolutePath(), editorPicture(home));
    }

    @Test
    public void galleryAndMyCreationAskForStorageThenOpenOrToastTheRefusal() {
        Beautyplus_SelectBeautyImage home = launch();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        home.findViewById(R.id.layGallery).performClick();
        // The gallery asks for storage with code 3, the creation list with code 4.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivityForResult(); // the permission dialog
        home.onRequestPermissionsResult(3, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.media_access_denied_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        home.findViewById(R.id.layCreation).performClick();
        assertEquals(4, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivityForResult();

        shadowOf(app).grantPermissions(storage);
        // Delivering granted results for the earlier codes resumes each pending action: the
        // gallery picker, then the creation list.
        home.onRequestPermissionsResult(3, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        home.onRequestPermissionsResult(4, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Beautyplus_MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsAndRateUsOpenThePlayStore() {
        Beautyplus_SelectBeautyImage home = launch();
        home.findViewById(R.id.layMore).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://dev?id=Example+Studio.", more.getDataString());
        home.findViewById(R.id.layBottom).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=vision.beautycameraplus", rate.getDataString());
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunch() {
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cameraPhotoOrientationFollowsTheExif() throws Exception {
        File jpeg = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // A JPEG without an orientation tag maps to 0 degrees.
        assertEquals(0, SupportedClass.getCameraPhotoOrientation(app, Uri.parse(jpeg.getPath())));
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // EXIF orientation 6 is the standard value for a 90-degree rotation, which the helper must
        // report as 90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        assertEquals(90, SupportedClass.getCameraPhotoOrientation(app, Uri.parse(jpeg.getPath())));
    }
}
