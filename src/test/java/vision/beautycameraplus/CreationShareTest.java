/*
 * Robolectric tests of the creation flow: pictures are written into the edit folder on the
 * emulated external storage, the list is opened through the home screen's creation button, and the
 * tests check that the rows show images. Tapping the newest row must open ShareActivity with that
 * picture. Each share button must send a targeted ACTION_SEND with a FileProvider stream URI, a
 * toast must appear when the target app cannot be started, and both home and back must finish with
 * RESULT_OK.
 */
package vision.beautycameraplus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import vision.beautycameraplus.beautyplus_ShareImage.ShareActivity;
import vision.beautycameraplus.beautyplus_activity.Beautyplus_MyCreationActivity;
import vision.beautycameraplus.beautyplus_beauty.Beautyplus_SelectBeautyImage;
import vision.beautycameraplus.beautyplus_parser.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreationShareTest {
    private Application app;
    private File folder;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // With storage already granted, clicking the creation button opens the list instead of
        // first requesting the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        folder.mkdirs();
    }

    private File savePicture(String name, long modified) throws Exception {
        File file = new File(folder, name);
        // ImageIO writes a real 40x30 JPEG that Android decoders can read; setting the
        // modification time afterwards fixes the sort order whatever the write timing was.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
        return file;
    }

    private RecyclerView openMyCreation() {
        // Going through the home screen click gives the exact intent the app uses to open the
        // list.
        Activity home = Robolectric.buildActivity(Beautyplus_SelectBeautyImage.class).setup().get();
        home.findViewById(R.id.layCreation).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity creation = Robolectric.buildActivity(Beautyplus_MyCreationActivity.class, intent).setup().get();
        return (RecyclerView) creation.findViewById(R.id.rvPhotos);
    }

    @Test
    public void myCreationListsTheSavedPicturesAndGlideDrawsThem() throws Exception {
        // An empty folder gives an adapter with zero rows.
        assertEquals(0, openMyCreation().getAdapter().getItemCount());

        savePicture("IMG_1.jpg", 1000000L);
        savePicture("IMG_2.jpg", 2000000L);
        RecyclerView rvPhotos = openMyCreation();
        assertEquals(2, rvPhotos.getAdapter().getItemCount());
        // Polls for up to 10 seconds, idling the main looper and sleeping 50 ms each round,
        // because images land in the rows asynchronously; after the deadline the test fails with
        // an AssertionError.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (drawn(rvPhotos, 0) && drawn(rvPhotos, 1)) {
                return;
            }
        }
        throw new AssertionError("Glide drew no picture into the rows");
    }

    /**
     * A row that has not been laid out yet has no holder, and that counts as not drawn.
     */
    private static boolean drawn(RecyclerView rvPhotos, int row) {
        RecyclerView.ViewHolder holder = rvPhotos.findViewHolderForAdapterPosition(row);
        return holder != null && ((ImageView) holder.itemView.findViewById(R.id.iv_photos)).getDrawable() != null;
    }

    @Test
    public void aTappedCreationOpensTheShareScreenThatSendsItToEachApp() throws Exception {
        savePicture("IMG_1.jpg", 1000000L);
        // The later modification time makes this file row 0 under the newest-first sort.
        File newest = savePicture("IMG_2.jpg", 2000000L);
        RecyclerView rvPhotos = openMyCreation();
        rvPhotos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The RecyclerView's context is the list activity, which is the one that started the share
        // screen.
        Intent intent = shadowOf((Activity) rvPhotos.getContext()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());

        // buttons and packages are parallel arrays: the send started by buttons[i] must target
        // packages[i].
        int[] buttons = {R.id.ivFacebook, R.id.ivInsta, R.id.ivTwitter, R.id.ivWhatsapp};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(packages[i], send.getPackage());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Beauty Camera Plus Create By : "));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.vision.pro.provider", stream.getAuthority());
            // The stream path ending in the folder and the newest file's name shows that row 0 was
            // the most recent picture.
            assertTrue(stream.getPath().endsWith("/" + Globals.Edit_Folder_name + "/" + newest.getName()));
        }
        share.findViewById(R.id.ivMore).performClick();
        // The extra share button opens a chooser instead of targeting one package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // checkActivities(true) makes Robolectric refuse to start an intent that no installed
        // activity resolves, so the targeted send fails and the toast is shown.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.icHome).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // A fresh instance is built for the back check because the first one is already finishing.
        ShareActivity back = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
    }
}
