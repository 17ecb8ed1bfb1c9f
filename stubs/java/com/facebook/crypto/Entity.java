// Stand-in for Facebook Conceal's com.facebook.crypto.Entity: the name that encrypted data is
// bound to (a file written under one name decrypts only under the same name).
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_16);
    }
}
