// Stand-in for the foundation SPI SDK's loader entry (kept under its shipped short names): not served; finds the implementations META-INF/services lists through the foundation ServiceLoader stand-in.
package com.didichuxing.foundation.hundredtwentytwoemcpvzgpa;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

/** The providers of one service interface. */
public final class hundredtwentytwotbrzim_2<S> {

    private final ServiceLoader<S> loader;

    private hundredtwentytwotbrzim_2(ServiceLoader<S> loader) {
        this.loader = loader;
    }

    /** The providers of this interface. */
    public static <S> hundredtwentytwotbrzim_2<S> hundredtwentytwotbrzim(Class<S> service) {
        return new hundredtwentytwotbrzim_2<>(ServiceLoader.load(service));
    }

    /** The first provider, or null when none is declared. */
    public S hundredtwentytwotbrzim() {
        Iterator<S> it = loader.iterator();
        return it.hasNext() ? it.next() : null;
    }
}
