/*
 * Forwards red envelope dialog creation to the RedEnvelopeServiceProvider found through
 * ServiceRegistry when the lazily built singleton is made. It returns null when no provider was
 * found.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

public final class RedEnvelopeService implements RedEnvelopeServiceProvider {

    public final RedEnvelopeServiceProvider delegate;

    public static final class Singleton {

        public static final RedEnvelopeService instance = new RedEnvelopeService();

        private Singleton() {}
    }

    public static final RedEnvelopeService getInstance() {
        return Singleton.instance;
    }

    private RedEnvelopeService() {
        delegate = serviceloader.ServiceRegistry.load(RedEnvelopeServiceProvider.class).get();
    }

    @Override
    public final DialogFragment createDialog(Context p1, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData p2, DialogServiceProvider.DialogCallback p3) {
        // showRedEnvelope is inherited, so calling it on this service with no provider shows
        // nothing.
        return delegate != null ? delegate.createDialog(p1, p2, p3) : null;
    }
}
