/*
 * Extends the shared order contract with a business id and status, status predicates, and setters
 * that return the order for chaining.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterOrderI extends com.didi.sdk.business.api.broadorder.model.Order {
    int getBusinessId();

    int getStatus();

    boolean isFinished();

    boolean isCanceled();

    boolean isPending();

    FilterOrderI setBusinessId(int businessId);

    boolean isCompleted();

    boolean isAssigned();

    FilterOrderI setStatus(int status);
}
