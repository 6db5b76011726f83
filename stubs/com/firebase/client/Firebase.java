package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Firebase client, whose servers can't be reached here. The database is read from
 * the JSON file that the system property "firebase.database" names, and the URL's path picks the
 * node, so ".../userad" reads the member "userad".
 */
public class Firebase {
    public static final String DATABASE_PROPERTY = "firebase.database";

    private final String path;

    public Firebase(String url) {
        this.path = URI.create(url).getPath();
    }

    /**
     * Reads the node once and answers on the main thread after this call returns; a database file
     * that is not set or can't be read gives onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = new JSONObject(new String(Files.readAllBytes(
                            Paths.get(System.getProperty(DATABASE_PROPERTY))), StandardCharsets.UTF_8));
                    for (String key : path.split("/")) {
                        if (!key.isEmpty()) {
                            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                        }
                    }
                } catch (Exception e) {
                    listener.onCancelled(new FirebaseError(String.valueOf(e)));
                    return;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}
