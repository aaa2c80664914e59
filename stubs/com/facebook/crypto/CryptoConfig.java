// Stand-in for Conceal's com.facebook.crypto.CryptoConfig (Conceal's core is native): the cipher
// settings, AES-GCM with a 256-bit key, a 12-byte IV and a 16-byte tag.
package com.facebook.crypto;

public enum CryptoConfig {
    /**
     * Only KEY_256 exists here, while Conceal also defines KEY_128.
     */
    KEY_256((byte) 2, 32, 12, 16);

    /** Written into every encrypted blob, so a blob is only read with the settings that wrote it. */
    public final byte cipherId;
    public final int keyLength;
    public final int ivLength;
    public final int tagLength;

    CryptoConfig(byte cipherId, int keyLength, int ivLength, int tagLength) {
        this.cipherId = cipherId;
        this.keyLength = keyLength;
        this.ivLength = ivLength;
        this.tagLength = tagLength;
    }
}
