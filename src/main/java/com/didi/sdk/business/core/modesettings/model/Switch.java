package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One on/off choice of the mode settings page, as the listen-mode answer lists it; {@code key} is
 * the parameter it is saved under.
 */
public class Switch implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("key")
    public String key;

    /** 1 on, 0 off. */
    @SerializedName("value")
    public int value;

    public boolean isOpen() {
        return value == 1;
    }

    public void setOpen(boolean open) {
        value = open ? 1 : 0;
    }
}
