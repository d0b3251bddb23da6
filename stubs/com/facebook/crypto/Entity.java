// Stand-in for Facebook Conceal's Entity: Conceal is served (com.facebook.conceal:conceal) but its cipher is native bionic code that does not load on the host JVM under Robolectric.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name == null ? "" : name;
    }

    public byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
