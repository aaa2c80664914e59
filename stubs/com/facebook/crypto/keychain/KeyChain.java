// Stand-in for Conceal's com.facebook.crypto.keychain.KeyChain (Conceal's core is native): where
// Crypto gets its key and fresh IVs.
package com.facebook.crypto.keychain;

/**
 * Conceal's KeyChain also declares getMacKey() and destroyKeys(), which this stub leaves out.
 */
public interface KeyChain {
    byte[] getCipherKey();

    byte[] getNewIV();
}
