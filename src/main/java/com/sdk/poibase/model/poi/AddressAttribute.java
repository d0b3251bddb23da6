package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attribute shown with an address (a label and its icon).
 */
public class AddressAttribute implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("icon_url")
    public String iconUrl;
}
