package com.didichuxing.map.maprouter.sdk.base;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.IPresenterFactory;
import com.didi.nav.sdk.driver.DriverBusinessFactory;

/** What the map router registers: the factory of the driver's business presenters for a host. */
public final class MapRouterRegistration {

    public interface Factory {
        IPresenterFactory create(IBusinessFunction.BusinessConfig host);
    }

    public static final Factory FACTORY = DriverBusinessFactory::new;

    private MapRouterRegistration() {
    }
}
