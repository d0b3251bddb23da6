package com.didi.sdk.logging;

/** Hands out the named loggers under the name some callers use. */
public final class hundredtwentytwovantwlfb {
    private hundredtwentytwovantwlfb() {
    }

    public static hundredtwentytwotoblvwaea hundredtwentytwotbrzim(String name) {
        return new AndroidLogger(name, null);
    }

    public static hundredtwentytwotoblvwaea hundredtwentytwotbrzim(String name, String module) {
        return new AndroidLogger(name, module);
    }
}
