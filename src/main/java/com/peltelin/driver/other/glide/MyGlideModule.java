/*
 * An AppGlideModule that tells Glide not to parse the manifest for modules.
 */
package com.peltelin.driver.other.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class MyGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
