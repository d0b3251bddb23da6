package com.didi.sdk.business.core.smartcall.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the security-call push (DMC type 990005): which order the call is about and which phone
 * line it goes through.
 */
public class SecurityCallEntity implements Serializable {

    @SerializedName("oid")
    private String oid;

    @SerializedName("phone_id")
    private String phoneId;

    @SerializedName("phone_type")
    private Integer phoneType;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }
}
