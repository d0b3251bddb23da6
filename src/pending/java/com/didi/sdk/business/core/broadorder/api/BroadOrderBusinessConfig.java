/*
 * Lazily created singleton that implements BroadOrderFilter by forwarding every call to the
 * provider ServiceLocator returns when the instance is built. The provider is read once into a
 * final field, so a provider that appears after the first getInstance call is never used. With no
 * provider, matches answers false and the other two methods return null, so callers of those must
 * handle null.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderStatus;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.ServiceLocator;

/**
 * Singleton that forwards to the registered {@link BroadOrderFilter}, if any.
 */
public final class BroadOrderBusinessConfig implements BroadOrderFilter {

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE on first access to Holder, and
     * class initialization makes that thread-safe without explicit locking.
     */
    private static final class Holder {
        static final BroadOrderBusinessConfig INSTANCE = new BroadOrderBusinessConfig();
    }

    private final BroadOrderFilter delegate;

    private BroadOrderBusinessConfig() {
        delegate = (BroadOrderFilter) ServiceLocator.get(BroadOrderFilter.class).getProvider();
    }

    public static final BroadOrderBusinessConfig getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final boolean matches(Object o) {
        BroadOrderFilter delegate = this.delegate;
        return delegate != null && delegate.matches(o);
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        BroadOrderFilter delegate = this.delegate;
        return delegate != null ? delegate.getFilterType() : null;
    }

    @Override
    public final BroadOrderStatus getCategory() {
        BroadOrderFilter delegate = this.delegate;
        return delegate != null ? delegate.getCategory() : null;
    }

}
