/*
 * Reads a database node once by attaching a single-value listener and then draining the main
 * looper, so the callback has already run when read returns. The snapshot stays null if the
 * callback did not fire during that idle or if the read was cancelled.
 */
package com.selmeno.figtreeacademy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** What the screen tests share: the current value of a database node, read as the app reads it. */
public final class TestData {
    private TestData() {
    }

    public static DataSnapshot read(String path) {
        // A one-element array, because the anonymous listener can only write through a final
        // reference.
        DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }
}
