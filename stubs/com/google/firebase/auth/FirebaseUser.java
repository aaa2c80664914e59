// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): the signed-in
// user of the phone-number sign-in stand-in. The uid is derived from the phone number ("u" and
// its digits, e.g. +263 77 123 4567 -> u263771234567).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class is concrete here, while the real FirebaseUser is abstract.
 */
public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", phoneNumber=" + phoneNumber + "}";
    }
}
