// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics):
// nothing is reported anywhere; the user id and custom keys are kept and written to the log
// (tag "FirebaseCrashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private String userId;
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setUserId(@NonNull String identifier) {
        userId = identifier;
        Log.i("FirebaseCrashlytics", "setUserId " + identifier);
    }

    /**
     * Only the String overload exists here, while Crashlytics also takes boolean, int, long, float
     * and double values.
     */
    public synchronized void setCustomKey(@NonNull String key, @NonNull String value) {
        customKeys.put(key, value);
        Log.i("FirebaseCrashlytics", "setCustomKey " + key + "=" + value);
    }
}
