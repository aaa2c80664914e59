// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): holds the
// signed-in user for the process. Nobody is signed in at first, unless the system property
// "figtree.auth.phone" names a phone number (read when the instance is first created). The
// sign-in stand-in screen (com.firebase.ui.auth.PhoneSignInActivity) signs users in through
// signInWithPhoneNumber. The instance belongs to the running Application: a new Application (as
// each Robolectric test has) starts over; resetForTests() also forgets the instance and its user.
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {

    /** System property: phone number of a user already signed in when the app starts. */
    public static final String PHONE_PROPERTY = "figtree.auth.phone";

    private static FirebaseAuth instance;
    private static Object owner;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
        String phone = System.getProperty(PHONE_PROPERTY);
        if (phone != null && !phone.trim().isEmpty()) {
            signInWithPhoneNumber(phone);
        }
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        Object application = FirebaseApp.currentApplication();
        if (instance == null || owner != application) {
            instance = new FirebaseAuth();
            owner = application;
        }
        return instance;
    }

    /** Stand-in only: forgets the instance; the next getInstance() starts over. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        // No auth-state listeners exist in this stub, so signing in or out notifies nobody, unlike
        // FirebaseAuth.
        currentUser = null;
    }

    /**
     * Stand-in only (the real client verifies the number by SMS first): signs in the user of this
     * phone number. The number is kept as "+" and its digits; the uid is "u" and the digits.
     */
    @NonNull
    public synchronized FirebaseUser signInWithPhoneNumber(@NonNull String phoneNumber) {
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            throw new IllegalArgumentException("Invalid phone number: " + phoneNumber);
        }
        currentUser = new FirebaseUser("u" + digits, "+" + digits);
        Log.i("FirebaseAuth", "Signed in " + currentUser);
        return currentUser;
    }
}
