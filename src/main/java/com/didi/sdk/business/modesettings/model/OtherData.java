package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Remaining data of the listen-mode answer: whether the driver is listening. */
public class OtherData implements Serializable {

    /** 1 while the driver listens for orders. */
    @SerializedName("is_listening")
    public int isListening;
}
