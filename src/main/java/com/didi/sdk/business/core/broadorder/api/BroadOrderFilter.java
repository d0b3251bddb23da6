/*
 * Service-provider interface found through ServiceLocator; BroadOrderBusinessConfig loads one
 * implementation and forwards the match, filter type and category queries to it.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderStatus;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.annotation.ServiceMarker;

@ServiceMarker
public interface BroadOrderFilter {

    boolean matches(Object o);

    DriverOrderFilterType getFilterType();

    BroadOrderStatus getCategory();
}
