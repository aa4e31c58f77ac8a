// Stand-in for Firebase Cloud Messaging's service, which is a service not rebuilt here. It does the
// host's part: an intent delivered to the service (the com.google.firebase.MESSAGING_EVENT that the
// manifest filters for) becomes a RemoteMessage of the intent's string extras, handed to
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // Main thread here; Firebase uses a worker thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
