// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth): builds the sign-in intent. The
// intent opens the stand-in screen com.firebase.ui.auth.PhoneSignInActivity (the app's manifest
// must list it), which takes a phone number, signs that user in through the FirebaseAuth
// stand-in and returns RESULT_OK (back returns RESULT_CANCELED). Only the phone provider exists.
package com.firebase.ui.auth;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    @NonNull
    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    @NonNull
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider. */
    public static final class IdpConfig {

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        @NonNull
        public String getProviderId() {
            return providerId;
        }

        /** The phone-number provider. */
        public static final class PhoneBuilder {

            @NonNull
            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }
    }

    /** Collects the sign-in screen's settings and builds its intent. */
    public final class SignInIntentBuilder {

        private final List<IdpConfig> providers = new ArrayList<>();
        private int theme;
        private int logo;
        private String tosUrl;
        private String privacyPolicyUrl;

        SignInIntentBuilder() {
        }

        @NonNull
        public SignInIntentBuilder setAvailableProviders(@NonNull List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                // Any provider other than phone throws here, while FirebaseUI also accepts email,
                // Google and other providers.
                if (!"phone".equals(config.getProviderId())) {
                    throw new IllegalArgumentException("Unsupported provider: " + config.getProviderId());
                }
                providers.add(config);
            }
            return this;
        }

        @NonNull
        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(@NonNull String tosUrl, @NonNull String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        /** Smart Lock (saved credentials) does not exist here; the setting is accepted and ignored. */
        @NonNull
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        @NonNull
        public Intent build() {
            Intent intent = new Intent(FirebaseApp.applicationContext(), PhoneSignInActivity.class);
            intent.putExtra(PhoneSignInActivity.EXTRA_THEME, theme);
            intent.putExtra(PhoneSignInActivity.EXTRA_LOGO, logo);
            intent.putExtra(PhoneSignInActivity.EXTRA_TOS_URL, tosUrl);
            intent.putExtra(PhoneSignInActivity.EXTRA_PRIVACY_URL, privacyPolicyUrl);
            return intent;
        }
    }
}
