/*
 * Supplies the React packages this module contributes. The @Service annotation registers it as a
 * DrnPackageProvider, and getPackages returns a new set holding one HhReactPackage and one
 * KfReactPackage.
 */
package com.didi.sdk.foundation.drn;

import com.didi.drn.api.provider.DrnPackageProvider;
import com.didi.sdk.foundation.drn.core.module.hh.HhReactPackage;
import com.didi.sdk.foundation.drn.core.module.kf.KfReactPackage;
import com.didichuxing.foundation.spi.annotation.Service;
import com.facebook.react.ReactPackage;

import java.util.HashSet;
import java.util.Set;

@Service(service = DrnPackageProvider.class)
public class DrnPackages implements DrnPackageProvider {

    @Override
    public Set<ReactPackage> getPackages() {
        // A fresh set and fresh package instances are built on every call, so callers never share
        // a collection.
        Set<ReactPackage> packages = new HashSet<>();
        packages.add(new HhReactPackage());
        packages.add(new KfReactPackage());
        return packages;
    }
}
