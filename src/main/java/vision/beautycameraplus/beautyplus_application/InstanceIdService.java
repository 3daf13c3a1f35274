/*
 * Reacts to a refresh of the Firebase instance ID token by fetching the current token and logging
 * only whether one is present; the token is passed nowhere else.
 */
package vision.beautycameraplus.beautyplus_application;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // the token itself is kept out of the log
        Log.e("ContentValues", "Refreshed token: " + (refreshedToken != null ? "received" : "null"));

    }

}
