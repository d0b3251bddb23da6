/*
 * A status and business-id pair, with fluent withers and yes/no checks for the status values 2011,
 * 1, 2 and 4.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

public interface FilterOrderState {

    int getStatus();

    FilterOrderState withStatus(int status);

    int getBusinessId();

    FilterOrderState withBusinessId(int businessId);

    boolean isStatus2011();

    boolean isStatusOne();

    boolean isStatusTwo();

    boolean isStatusFour();

}
