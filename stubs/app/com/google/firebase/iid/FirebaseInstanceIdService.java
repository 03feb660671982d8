/* Plain stand-in for Firebase's token service base class (see FirebaseInstanceId). */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the push token changes. */
    public void onTokenRefresh() {
    }

    /** Each INSTANCE_ID_EVENT delivered to the service means the token may have changed. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
