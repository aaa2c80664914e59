// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a location whose
// value listeners get the current value once on registration (posted to the main looper) and
// again after every change at, above or below it. Ordering/filtering queries are not used by the
// app and are not provided.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.tree.addListener(getRef(), listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.tree.addListener(getRef(), listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.tree.removeListener(path, listener);
    }

    /** Everything is local here, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
