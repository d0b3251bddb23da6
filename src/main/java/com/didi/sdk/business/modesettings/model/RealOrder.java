package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The real-time order part of the listen-mode answer. */
public class RealOrder implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("setting_items")
    public RealItems items;
}
