/*
 * Wraps an order's status and business id and answers status questions by comparing the status
 * with fixed codes: 1 pending, 2 assigned, 4 completed, 2011 finished. Each predicate tests a
 * different value, so a status matches at most one of them, and status 0 matches none.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import order.OrderFilterInfo;

public class FilterOrder implements FilterOrderI {
    public int status;
    public int businessId = 0;

    private FilterOrder() {
    }

    /**
     * Copies the status and business id from the given info; a null info throws
     * NullPointerException.
     */
    public static FilterOrderI of(OrderFilterInfo orderInfo) {
        return new FilterOrder(
                orderInfo.getStatus(),
                orderInfo.getBusinessId()
        );
    }

    public FilterOrder(int status, int businessId) {
        this.status = status;
        this.businessId = businessId;
    }

    @Override
    public int getBusinessId() {
        return businessId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isFinished() {
        return this.status == 2011;
    }

    /**
     * Returns the concrete type instead of the interface type, so chained calls keep access to the
     * public fields.
     */
    @Override
    public FilterOrder setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }


    @Override
    public boolean isPending() {
        return this.status == 1;
    }

    @Override
    public FilterOrder setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public boolean isCompleted() {
        return this.status == 4;
    }

    @Override
    public boolean isAssigned() {
        return this.status == 2;
    }

    @Override
    public String toString() {
        return "FilterOrder{" +
                "mStatus=" + status +
                ", mBusinessId=" + businessId +
                '}';
    }

}
