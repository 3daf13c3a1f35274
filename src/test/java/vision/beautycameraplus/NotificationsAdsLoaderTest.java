/*
 * Robolectric tests of push messages, the token refresh log, ads on the share and home screens,
 * and the pulsing loader. A data message must post a notification carrying the icon fetched from a
 * loopback HTTP server; when the icon cannot be fetched and no link is given, it must post one
 * with no picture that opens the home screen. The loader test wires a Drawable.Callback that draws
 * on each invalidation, so the animator updates from Indicator.start can be counted on a recording
 * canvas.
 */
package vision.beautycameraplus;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import vision.beautycameraplus.Beautyplus_LoaderView.BallPulseIndicator;
import vision.beautycameraplus.beautyplus_ShareImage.ShareActivity;
import vision.beautycameraplus.beautyplus_application.InstanceIdService;
import vision.beautycameraplus.beautyplus_application.MessagingService;
import vision.beautycameraplus.beautyplus_beauty.Beautyplus_SelectBeautyImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAdsLoaderTest {
    /**
     * A field initializer, so each test instance gets the application from RuntimeEnvironment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a data message with the given extras to MessagingService, then polls for up to 10
     * seconds, idling the main looper, until a notification titled appName appears; matching by
     * title keeps an earlier notification from being picked.
     */
    private Notification receive(String appName, String icon, String link) throws InterruptedException {
        Intent message = new Intent(app, MessagingService.class).putExtra("app_name", appName).putExtra("message", "Try it")
                .putExtra("icon", icon).putExtra("play_link", link);
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (appName.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                    return notification;
                }
            }
        }
        throw new AssertionError("no notification titled " + appName);
    }

    @Test
    public void aDataMessagePostsANotificationWithTheIconWhenItCanBeRead() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        // Binding to loopback with port 0 lets the system choose a free port; backlog 0 means the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The declared length matches the PNG bytes that are written next.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The chosen port is read back only after start, so the URL points at the live server.
        String iconUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        try {
            Notification notification = receive("Other App", iconUrl, "market://details?id=vision.other");
            assertEquals("Try it", notification.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
            Intent view = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=vision.other", view.getDataString());
        } finally {
            // Stopping the server in finally means the same URL cannot be read later, which the
            // second message relies on.
            server.stop(0);
        }
        // The icon URL now fails and no link is given, so the notification has no picture and
        // falls back to opening the home screen.
        Notification unreadable = receive("No Icon App", iconUrl, null);
        assertNull(unreadable.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(unreadable.contentIntent).getSavedIntent(); // without a link it opens the app
        assertEquals(Beautyplus_SelectBeautyImage.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshLogsThatATokenWasReceived() {
        Robolectric.buildService(InstanceIdService.class, new Intent(app, InstanceIdService.class)).create().startCommand(0, 1);
        List<String> messages = new ArrayList<>();
        // Collects every message logged under that tag, so the check does not depend on the order
        // of the log lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentValues")) {
            messages.add(item.msg);
        }
        assertTrue(messages.contains("Refreshed token: received"));
    }

    @Test
    public void theBannerIsHiddenWithoutNetworkAndTheVideoAdLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test presents the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.GONE, share.findViewById(R.id.adViewBanner).getVisibility());
        assertFalse(share.showFullScreenAdd(share));

        // Only checks that loading the video ad completes without throwing.
        Robolectric.buildActivity(Beautyplus_SelectBeautyImage.class).setup().get().loadVideoAd();
    }

    @Test
    public void theStartedIndicatorDrawsThreeCirclesThatPulse() {
        final List<Float> scales = new ArrayList<>();
        final int[] circles = {0};
        // The canvas records each x scale factor and counts circles instead of painting them.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void scale(float sx, float sy) {
                scales.add(sx);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        };
        BallPulseIndicator indicator = new BallPulseIndicator();
        indicator.setBounds(0, 0, 100, 100);
        // Each invalidation draws at once on the recording canvas, so every animator update that
        // calls postInvalidate adds circles and scales.
        indicator.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                who.draw(canvas);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        indicator.start();
        assertTrue(indicator.isRunning());
        indicator.draw(canvas);
        // One direct draw before any animation time has passed gives exactly three circles.
        assertEquals(3, circles[0]);
        // Advancing 500 ms of main-looper time runs animator updates, which redraw through the
        // callback; more than three circles and a scale below 0.5 show that the balls pulsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(circles[0] > 3);
        assertTrue(Collections.min(scales) < 0.5f);
        indicator.stop();
        // stop ends every animator, so none reports started.
        assertFalse(indicator.isRunning());
    }
}
