/*
 * Holds two icon strings, regular and selected, that Gson fills from the same-named JSON keys.
 */
package com.sdk.poibase.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchButtonIcon {
    @SerializedName("regular")
    public String regular;

    @SerializedName("selected")
    public String selected;
}
