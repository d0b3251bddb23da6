/*
 * A mutable FilterOrderState built from a ServingInfo: from copies the service type into status
 * and also copies the business id. After that, the with- and set- methods change the same object
 * in place. The is-checks compare the current status with fixed codes, so they reflect any later
 * setStatus call.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

import com.didi.sdk.business.api.serving.model.ServingInfo;

public class FilterOrderStateImpl implements FilterOrderState {

    public int status;
    public int businessId = 0;

    private FilterOrderStateImpl() {
    }

    private FilterOrderStateImpl(int status, int businessId) {
        this.status = status;
        this.businessId = businessId;
    }

    /**
     * The two values are read once, so later changes to info are not seen here. A null info throws
     * NullPointerException.
     */
    public static FilterOrderState from(ServingInfo info) {
        return new FilterOrderStateImpl(info.getServiceType(), info.getBusinessId());
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public FilterOrderState withStatus(int status) {
        setStatus(status);
        return this;
    }

    /**
     * Unlike withStatus, this returns the concrete type, so calls that exist only on the
     * implementation can be chained.
     */
    public FilterOrderStateImpl setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public int getBusinessId() {
        return businessId;
    }

    @Override
    public FilterOrderState withBusinessId(int businessId) {
        setBusinessId(businessId);
        return this;
    }

    public FilterOrderStateImpl setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    @Override
    public boolean isStatus2011() {
        return status == 2011;
    }

    @Override
    public boolean isStatusOne() {
        return status == 1;
    }

    @Override
    public boolean isStatusTwo() {
        return status == 2;
    }

    @Override
    public boolean isStatusFour() {
        return status == 4;
    }

    @Override
    public String toString() {
        // The printed labels carry an m prefix that the fields themselves do not have.
        return "FilterOrder{" +
                "mStatus=" + status +
                ", mBusinessId=" + businessId +
                '}';
    }
}
