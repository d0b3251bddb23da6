/*
 * Serializable, Gson-mapped description shown above a drop-off point, made of a text, an icon URL
 * and a list of address attributes. toString prints only the text and the icon URL.
 */
package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.ArrayList;

public class DropOffUpSideDesc implements Serializable {

    @SerializedName("text")
    public String contentText;
    @SerializedName("icon_url")
    public String icon_url;
    @SerializedName("address_attribute")
    public ArrayList<AddressAttribute> address_attribute;

    @Override
    public String toString() {
        return "DropOffUpSideDesc{" +
                "contentText='" + contentText + '\'' +
                ", icon_url='" + icon_url + '\'' +
                '}';
    }
}
