// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database):
// told the value of a location on registration and after each change.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
