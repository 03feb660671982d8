/*
 * Records each new push token in a static field that stays null until the first refresh in the
 * running process.
 */
package fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Keeps the latest push token in refreshedToken.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {
    public static String refreshedToken;

    @Override
    public void onTokenRefresh() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
    }
}
