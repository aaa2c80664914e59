// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// node of the in-process tree. Writes change the tree at once, raise the value events of every
// affected listener, and return a com.google.android.gms.tasks.Task that completes (on the main
// looper, after those events are posted) like the real server acknowledgement. toString() is
// the node's full URL (https://acmeapp-rtdb.example/<key>/...), which
// FirebaseDatabase.getReferenceFromUrl accepts back.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * This stub has no runTransaction, onDisconnect or setPriority, which the real DatabaseReference
 * offers.
 */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastPushTime = Long.MIN_VALUE;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(database, DatabaseTree.concat(path, DatabaseTree.parsePath(pathString)));
    }

    /** A child with a new key: 8 characters of time, then 12 random ones, so keys sort by creation time. */
    @NonNull
    public DatabaseReference push() {
        return new DatabaseReference(database,
                DatabaseTree.concat(path, Collections.singletonList(nextPushId())));
    }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now & 63));
            now >>>= 6;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }

    /**
     * Only the Task form exists here, while the real client also has overloads that take a
     * priority or a CompletionListener.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Object normalized = DatabaseTree.normalize(value);
        database.tree.set(path, normalized);
        return completed();
    }

    /** Each key of the map may itself be a relative path; the other children are kept. */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        Map<List<String>, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> relative = DatabaseTree.parsePath(entry.getKey());
            if (relative.isEmpty()) {
                throw new DatabaseException("Invalid path in updateChildren: '" + entry.getKey() + "'");
            }
            children.put(relative, DatabaseTree.normalize(entry.getValue()));
        }
        database.tree.update(path, children);
        return completed();
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }

    private Task<Void> completed() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        database.tree.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Nullable
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    @NonNull
    public DatabaseReference getRoot() {
        return new DatabaseReference(database, Collections.<String>emptyList());
    }

    @NonNull
    public FirebaseDatabase getDatabase() {
        return database;
    }

    @Override
    @NonNull
    public DatabaseReference getRef() {
        return this;
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(FirebaseDatabase.DATABASE_URL);
        for (String key : path) {
            try {
                url.append('/').append(URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
