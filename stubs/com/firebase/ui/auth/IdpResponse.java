// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): the outcome the sign-in
// stand-in screen puts in its result intent.
package com.firebase.ui.auth;

import android.content.Intent;

import androidx.annotation.Nullable;

public class IdpResponse {

    static final String EXTRA_PHONE = "com.firebase.ui.auth.phone_number";

    private final String phoneNumber;

    private IdpResponse(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** Null when there is no result (for example when sign-in was cancelled). */
    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PHONE)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PHONE));
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * This is always "phone" in this stub, while FirebaseUI reports whichever provider signed the
     * user in.
     */
    public String getProviderType() {
        return "phone";
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_PHONE, phoneNumber);
    }

    static IdpResponse forPhone(String phoneNumber) {
        return new IdpResponse(phoneNumber);
    }
}
