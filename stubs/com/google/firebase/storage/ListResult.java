// Stand-in for com.google.firebase.storage.ListResult (Firebase Storage): the files directly in a
// folder (items, by name) and its sub-folders (prefixes).
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ListResult {

    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = Collections.unmodifiableList(items);
        this.prefixes = Collections.unmodifiableList(prefixes);
    }

    @NonNull
    public List<StorageReference> getItems() {
        return items;
    }

    @NonNull
    public List<StorageReference> getPrefixes() {
        return prefixes;
    }
}
