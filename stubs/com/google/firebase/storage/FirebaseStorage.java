// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage): the bucket
// "sample-project.example" kept as files in a local folder. The folder is named by the system
// property "figtree.storage.root" (read when the instance is first created; default:
// stubs/seed/storage under the working directory): object gs://sample-project.example/a/b.pdf is
// <root>/a/b.pdf. That folder is only read. Uploads go to a temporary folder of this instance,
// which is looked at first when reading and listing, so an upload is seen like a stored file
// for the rest of the process. The instance belongs to the running Application: a new
// Application (as each Robolectric test has) gets a fresh instance without uploads;
// resetForTests() also forgets the instance and its uploads.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FirebaseStorage {

    /** System property naming the folder that holds the bucket's files. */
    public static final String ROOT_PROPERTY = "figtree.storage.root";

    /** The bucket; references print as gs://sample-project.example/<path>. */
    public static final String BUCKET = "sample-project.example";

    private static FirebaseStorage instance;
    private static Object owner;
    private static Handler mainHandler;

    private final File root;
    private File uploads;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        Object application = FirebaseApp.currentApplication();
        if (instance == null || owner != application) {
            owner = application;
            String name = System.getProperty(ROOT_PROPERTY);
            File root = name == null || name.isEmpty()
                    ? new File(System.getProperty("user.dir"), "stubs/seed/storage") : new File(name);
            instance = new FirebaseStorage(root);
        }
        return instance;
    }

    /** Stand-in only: forgets the instance and its uploads; the next getInstance() starts over. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return getReference().child(location);
    }

    /** Accepts gs://sample-project.example/<path>. */
    @NonNull
    public StorageReference getReferenceFromUrl(@NonNull String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        if (!bucket.equals(BUCKET)) {
            throw new IllegalArgumentException(
                    "The supplied bucketname does not match the storage bucket of the current instance.");
        }
        return getReference().child(slash < 0 ? "" : rest.substring(slash + 1));
    }

    /** The file holding the object at path: an upload if there is one, else the root folder's. */
    File resolve(String path) {
        synchronized (this) {
            if (uploads != null) {
                File uploaded = new File(uploads, path);
                if (uploaded.exists()) {
                    return uploaded;
                }
            }
        }
        return new File(root, path);
    }

    /** The folders to list for path, uploads first. */
    synchronized File[] folders(String path) {
        return uploads == null ? new File[]{new File(root, path)}
                : new File[]{new File(uploads, path), new File(root, path)};
    }

    synchronized File uploadTarget(String path) throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("figtree-storage-uploads").toFile();
            uploads.deleteOnExit();
        }
        return new File(uploads, path);
    }

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
