// Stand-in for Firebase Cloud Messaging's RemoteMessage, with the members as the app calls them:
// f() the data map, g() the sender (the "from" entry).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public Map<String, String> f() {
        return data;
    }

    public String g() {
        return data.get("from");
    }
}
