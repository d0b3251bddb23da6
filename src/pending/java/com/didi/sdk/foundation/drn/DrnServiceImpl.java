/*
 * DrnService implementation registered through @Service that forwards every call to static
 * helpers. init, loadBundle and loadBundleOffline go to DrnLoader, and the enabled check goes to
 * DrnFeature. It holds no state of its own.
 */
package com.didi.sdk.foundation.drn;

import android.content.Context;

import com.didi.sdk.business.api.DrnOptions;
import com.didi.sdk.business.api.DrnService;
import com.didi.sdk.foundation.drn.core.DrnFeature;
import com.didichuxing.foundation.spi.annotation.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Service(service = DrnService.class)
public class DrnServiceImpl implements DrnService {

    @Override
    public void init(DrnOptions options) {
        DrnLoader.init(options);
    }

    @Override
    public boolean isDrnEnabled() {
        return DrnFeature.enableDrn();
    }

    @Override
    public boolean loadBundle(Context context, String componentKey, Function0<Unit> callback) {
        return DrnLoader.loadBundle(context, componentKey, callback);
    }

    @Override
    public boolean loadBundleOffline(Context context, String componentKey, Function0<Unit> callback) {
        return DrnLoader.loadBundleOffline(context, componentKey, callback);
    }
}
