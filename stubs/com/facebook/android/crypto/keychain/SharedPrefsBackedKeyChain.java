// Stand-in for Conceal's com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain (Conceal's
// core is native): a random key made once and kept, Base64, in the app's shared preferences
// ("crypto", key "cipher_key"), so data encrypted earlier can still be decrypted; fresh random IVs.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {
    static final String PREFERENCES_NAME = "crypto";
    static final String CIPHER_KEY = "cipher_key";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences preferences;
    private final CryptoConfig config;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.config = config;
    }

    @Override
    public byte[] getCipherKey() {
        synchronized (SharedPrefsBackedKeyChain.class) {
            String stored = preferences.getString(CIPHER_KEY, null);
            if (stored != null) {
                byte[] key = Base64.decode(stored, Base64.DEFAULT);
                if (key.length == config.keyLength) {
                    return key;
                }
            }
            byte[] key = new byte[config.keyLength];
            RANDOM.nextBytes(key);
            preferences.edit().putString(CIPHER_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            return key;
        }
    }

    @Override
    public byte[] getNewIV() {
        byte[] iv = new byte[config.ivLength];
        RANDOM.nextBytes(iv);
        return iv;
    }
}
