// Stand-in for Firebase Crashlytics' internal CommonUtils: only its rooted-device check, which
// MainActivity uses to refuse rooted phones.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su",
    };

    private CommonUtils() {
    }

    /**
     * True on a device that looks rooted: a test-keys build (when not an emulator), or an su
     * binary (or the Superuser app) in the usual system folders.
     */
    public static boolean isRooted(Context context) {
        boolean emulator = isEmulator();
        String tags = Build.TAGS;
        if (!emulator && tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulator() {
        return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT)
                || (Build.HARDWARE != null && Build.HARDWARE.contains("goldfish"));
    }
}
