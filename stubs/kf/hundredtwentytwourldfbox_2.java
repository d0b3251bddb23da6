// Stand-in for the one-SDK's application-context holder (kf.hundredtwentytwourldfbox_2, an obfuscated name): not served; hands out the context the bootstrap SDK keeps.
package kf;

import android.content.Context;

import bootstrap.Bootstrap;

public final class hundredtwentytwourldfbox_2 {
    private hundredtwentytwourldfbox_2() {}

    public static Context hundredtwentytwozkpbnqmrb() {
        return Bootstrap.getContext();
    }
}
