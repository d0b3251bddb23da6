package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why the driver lost an order to another driver (the "PK" result): the reason type and the two
 * drivers' figures the result dialog lays over its picture.
 */
public class PkFailedReason implements Serializable {

    /** Reason group times ten plus a variant, e.g. 11 or 12 for the distance reason. */
    @SerializedName("reason_type")
    public Integer reasonType;

    @SerializedName("compare_data")
    public CompareDriverData compareData;

    /** The losing (this) driver's and the winning driver's figures, as the server words them. */
    public static class CompareDriverData implements Serializable {
        @SerializedName("failed_distance")
        public String failedDistance;

        @SerializedName("success_distance")
        public String successDistance;

        /** May mark the part to highlight in braces, e.g. "3{5}". */
        @SerializedName("failed_refuse_num")
        public String failedRefuseNum;

        @SerializedName("failed_transaction_rate")
        public String failedTransactionRate;

        @SerializedName("success_transaction_rate")
        public String successTransactionRate;
    }
}
