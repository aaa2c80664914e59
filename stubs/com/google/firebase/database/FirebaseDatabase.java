// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): one
// in-process database whose contents are loaded from a JSON file when the instance is first
// created. The file is named by the system property "figtree.database.seed" (default:
// stubs/seed/database.json under the working directory, if present; otherwise the tree starts
// empty). Writes stay in memory; the seed file is never changed. The instance belongs to the
// running Application: a new Application (as each Robolectric test has) gets a fresh instance
// from the seed; resetForTests() also drops it so the next getInstance() reloads the seed.
// Node URLs have the form https://acmeapp-rtdb.example/<key>/<key>/... (keys URL-encoded).
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import org.json.JSONException;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseDatabase {

    /** System property naming the JSON file the database starts from. */
    public static final String SEED_PROPERTY = "figtree.database.seed";

    /** Base URL of the stand-in database; DatabaseReference.toString() starts with it. */
    public static final String DATABASE_URL = "https://acmeapp-rtdb.example";

    private static FirebaseDatabase instance;
    private static Object owner;

    final DatabaseTree tree;

    private FirebaseDatabase(DatabaseTree tree) {
        this.tree = tree;
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        Object application = FirebaseApp.currentApplication();
        if (instance == null || owner != application) {
            instance = new FirebaseDatabase(new DatabaseTree(loadSeed()));
            owner = application;
        }
        return instance;
    }

    /** Stand-in only: forgets the instance (and its listeners); the next getInstance() reloads the seed. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    private static Object loadSeed() {
        String name = System.getProperty(SEED_PROPERTY);
        File file;
        if (name == null || name.isEmpty()) {
            file = new File(System.getProperty("user.dir"), "stubs/seed/database.json");
            if (!file.isFile()) {
                return null;
            }
        } else {
            file = new File(name);
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return DatabaseTree.normalize(new JSONTokener(text).nextValue());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load the database seed " + file + ": " + e.getMessage(), e);
        }
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, Collections.unmodifiableList(DatabaseTree.parsePath(path)));
    }

    /** Accepts a node URL as given by DatabaseReference.toString(). */
    @NonNull
    public DatabaseReference getReferenceFromUrl(@NonNull String url) {
        String rest;
        if (url.equals(DATABASE_URL) || url.startsWith(DATABASE_URL + "/")) {
            rest = url.substring(DATABASE_URL.length());
        } else {
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReference(). "
                    + "URL was expected to match configured Database URL: " + DATABASE_URL);
        }
        int cut = rest.indexOf('?');
        if (cut >= 0) {
            rest = rest.substring(0, cut);
        }
        List<String> path = new ArrayList<>();
        for (String segment : rest.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            try {
                path.add(URLDecoder.decode(segment, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String segment : path) {
            joined.append('/').append(segment);
        }
        return getReference(joined.toString());
    }
}
