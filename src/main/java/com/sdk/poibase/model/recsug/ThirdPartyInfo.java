/*
 * Serializable Gson model for third-party data: a type string, a hint and an id.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPartyInfo implements Serializable {
    /**
     * Constant holding one third_party_type value, for comparison with thirdPartyType.
     */
    public static final String THIRD_PARTY_TYPE_GAS = "weltetor_gas";

    @SerializedName("third_party_type")
    public String thirdPartyType;

    @SerializedName("third_party_hint")
    public String thirdPartyHint;

    @SerializedName("third_party_id")
    public String thirdPartyId;
}
