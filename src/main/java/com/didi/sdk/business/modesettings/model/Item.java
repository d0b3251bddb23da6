package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A single-valued setting of the listen mode (such as the grab mode), saved under {@code key}. */
public class Item implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public int value;
}
