// Stand-in for com.google.firebase.storage.StorageMetadata (Firebase Storage): the name, path and
// size of a stored file.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class StorageMetadata {

    private final String name;
    private final String path;
    private final long sizeBytes;

    StorageMetadata(String name, String path, long sizeBytes) {
        this.name = name;
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
