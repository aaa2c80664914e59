// Stand-in for com.google.firebase.FirebaseApp, reduced to what the other Firebase stand-ins share:
// the running Application they belong to (the real client keeps the context it was initialised with).
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** The running Application, or null outside Android. */
    public static Context currentApplication() {
        // Neither static method exists on the real FirebaseApp, which gives its context through
        // getInstance().getApplicationContext().
        try {
            return ActivityThread.currentApplication();
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }

    /** The running Application; throws when there is none. */
    public static Context applicationContext() {
        Context application = currentApplication();
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        return application;
    }
}
