// Stand-in for Conceal's com.facebook.crypto.Crypto (Conceal's core is native): authenticated
// encryption with javax.crypto's AES-GCM. An encrypted blob is a 2-byte header (version, cipher id),
// the IV and the ciphertext with its tag; the header and the entity's name are bound in as
// associated data, so a changed blob or another entity name fails to decrypt (IOException).
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final byte VERSION = 1;
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private final KeyChain keyChain;
    private final CryptoConfig config;

    public Crypto(KeyChain keyChain, CryptoConfig config) {
        this.keyChain = keyChain;
        this.config = config;
    }

    /** True when the platform offers AES-GCM. */
    public boolean isAvailable() {
        // This stub only asks javax.crypto for an AES-GCM cipher, unlike Conceal, whose
        // isAvailable reports whether its native library loads.
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public byte[] encrypt(byte[] plainText, Entity entity) throws IOException {
        byte[] header = {VERSION, config.cipherId};
        byte[] iv = keyChain.getNewIV();
        if (iv.length != config.ivLength) {
            throw new IOException("IV of " + iv.length + " bytes, expected " + config.ivLength);
        }
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, header, entity);
            byte[] sealed = cipher.doFinal(plainText);
            byte[] out = new byte[header.length + iv.length + sealed.length];
            System.arraycopy(header, 0, out, 0, header.length);
            System.arraycopy(iv, 0, out, header.length, iv.length);
            System.arraycopy(sealed, 0, out, header.length + iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IOException("Encryption failed: " + e.getMessage(), e);
        }
    }

    public byte[] decrypt(byte[] cipherText, Entity entity) throws IOException {
        int headerLength = 2;
        if (cipherText.length < headerLength + config.ivLength + config.tagLength) {
            throw new IOException("Encrypted data is too short");
        }
        byte[] header = Arrays.copyOf(cipherText, headerLength);
        if (header[0] != VERSION || header[1] != config.cipherId) {
            throw new IOException("Unexpected crypto version " + header[0] + " or cipher id " + header[1]);
        }
        byte[] iv = Arrays.copyOfRange(cipherText, headerLength, headerLength + config.ivLength);
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, iv, header, entity);
            return cipher.doFinal(cipherText, headerLength + iv.length, cipherText.length - headerLength - iv.length);
        } catch (GeneralSecurityException e) {
            throw new IOException("Decryption failed (wrong key, entity or changed data): " + e.getMessage(), e);
        }
    }

    private Cipher cipher(int mode, byte[] iv, byte[] header, Entity entity) throws GeneralSecurityException {
        byte[] key = keyChain.getCipherKey();
        if (key.length != config.keyLength) {
            throw new GeneralSecurityException("Key of " + key.length + " bytes, expected " + config.keyLength);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(config.tagLength * 8, iv));
        cipher.updateAAD(header);
        cipher.updateAAD(entity.getBytes());
        return cipher;
    }
}
