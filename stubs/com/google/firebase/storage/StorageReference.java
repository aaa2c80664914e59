// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage): a path in the
// stand-in bucket. toString() is gs://sample-project.example/<path>; getPath() is "/<path>".
// Listing, metadata and the transfers read the stand-in's local folders (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    String relativePath() {
        return path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid path segment: " + segment);
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(segment);
        }
        return new StorageReference(storage, joined.toString());
    }

    @Nullable
    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    @NonNull
    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    @NonNull
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return "/" + path;
    }

    @NonNull
    public String getBucket() {
        // A fixed bucket name here, whereas Firebase returns the bucket of the reference's own
        // storage instance.
        return FirebaseStorage.BUCKET;
    }

    @NonNull
    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Lists the files (items) and folders (prefixes) directly under this path, each by name. */
    @NonNull
    public Task<ListResult> listAll() {
        final TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        FirebaseStorage.post(new Runnable() {
            @Override
            public void run() {
                TreeMap<String, StorageReference> items = new TreeMap<>();
                TreeMap<String, StorageReference> prefixes = new TreeMap<>();
                for (File folder : storage.folders(path)) {
                    File[] files = folder.listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        String name = file.getName();
                        // Names starting with a dot are skipped here, among them the hidden .part
                        // file of an upload still running, whereas Firebase lists every object
                        // under the prefix.
                        if (name.startsWith(".")) {
                            continue;
                        }
                        if (file.isDirectory()) {
                            prefixes.put(name, child(name));
                        } else if (!items.containsKey(name)) {
                            items.put(name, child(name));
                        }
                    }
                }
                source.setResult(new ListResult(new ArrayList<>(items.values()),
                        new ArrayList<>(prefixes.values())));
            }
        });
        return source.getTask();
    }

    @NonNull
    public Task<StorageMetadata> getMetadata() {
        final TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        FirebaseStorage.post(new Runnable() {
            @Override
            public void run() {
                File file = storage.resolve(path);
                if (path.isEmpty() || !file.isFile()) {
                    source.setException(StorageException.notFound());
                } else {
                    // Only name, path and size are filled in here, whereas Firebase metadata also
                    // carries content type, creation and update times, hashes and custom metadata.
                    source.setResult(new StorageMetadata(getName(), getPath(), file.length()));
                }
            }
        });
        return source.getTask();
    }

    @NonNull
    public FileDownloadTask getFile(@NonNull File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this, destinationFile);
        task.start();
        return task;
    }

    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        UploadTask task = new UploadTask(this, uri);
        task.start();
        return task;
    }

    @Override
    public String toString() {
        return "gs://" + FirebaseStorage.BUCKET + "/" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
