/*
 * Turns incoming Firebase data messages into system notifications with an optional picture.
 * onMessageReceived reads app_name, message, icon and play_link from the data map. It keeps
 * play_link in the path field and starts a background task with the rest. The task downloads the
 * icon URL as a bitmap off the main thread. Back on the main thread, onPostExecute builds and
 * posts the notification, reading path at that moment to decide what a tap opens.
 */
package vision.beautycameraplus.beautyplus_application;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import vision.beautycameraplus.R;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Holds the link from the latest message, or null when its data had no play_link key; null
     * makes a tap launch the app instead.
     */
    private String path;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // only data messages are handled
        Map<String, String> data = remoteMessage.getData();
        Log.e("ContentValues", "Notification Message MSG:::: " + data.get("message"));
        Log.e("ContentValues", "Notification Message ICON:::: " + data.get("icon"));
        String app_name = data.get("app_name");
        path = data.get("play_link");
        String msg = data.get("message");
        String icon = data.get("icon");

        sendNotification(app_name, msg, icon);

    }


    private void sendNotification(String app_name, String msg, String icon) {

        new generatePictureStyleNotification(this, app_name, msg, icon).execute();

    }

    /**
     * Non-static so onPostExecute can read the enclosing service's path field; all input arrives
     * through the constructor.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // A malformed URL or I/O failure returns null, as does BitmapFactory for bytes it
            // cannot decode; onPostExecute then builds the notification with a null large icon and
            // picture.
            InputStream in;
            try {
                URL url = new URL(this.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                return myBitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // nextInt(8999) gives 0 to 8998, so IDs run from 1000 to 9998. The same number is the
            // PendingIntent request code, keeping each notification's intent separate, and a
            // repeated number replaces the earlier notification.
            int notificationId = new Random().nextInt(8999) + 1000;

            // With no link the tap relaunches the app through its launch intent; otherwise the
            // link is opened with ACTION_VIEW.
            Intent intent = path == null ? mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            PendingIntent pIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification;
            notification = new Notification.Builder(mContext)
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(defaultSound)
                    .setContentText(message).setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result)).build();

            // Setting this flag after build overrides the earlier setAutoCancel(false), so a tap
            // clears the notification even though it is built as ongoing.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(notificationId, notification);

        }

    }
}
