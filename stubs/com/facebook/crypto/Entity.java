// Stand-in for Conceal's com.facebook.crypto.Entity (Conceal's core is native): the name data is
// encrypted under; it is bound into the ciphertext, so decrypting under another name fails.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    private Entity(String name) {
        this.name = name;
    }

    public static Entity create(String name) {
        if (name == null) {
            throw new NullPointerException("Entity name must not be null");
        }
        return new Entity(name);
    }

    public byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
