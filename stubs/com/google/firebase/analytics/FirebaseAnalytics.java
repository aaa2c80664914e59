// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics): nothing is
// sent anywhere; each event is written to the log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        // The context is ignored here, and one instance serves the whole process.
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            text.append(" {");
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
            text.append('}');
        }
        Log.i("FirebaseAnalytics", "logEvent " + text);
    }

    /** Event names. */
    public static class Event {
        /**
         * Only SCREEN_VIEW is defined here, while FirebaseAnalytics.Event has many more names.
         */
        public static final String SCREEN_VIEW = "screen_view";

        protected Event() {
        }
    }

    /** Event parameter names. */
    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";

        protected Param() {
        }
    }
}
