/*
 * Gson model for the real-order settings: a destination block, a list of Switch buttons and a
 * grab-mode item. The destination nests an ItemData that pairs an AddrInfo (the chosen Address
 * plus an optional BoxInfo dialog) with the IsDirect choices shown for it.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RealItems implements Serializable {
    @SerializedName("real_dest")
    public RealDest realDest;

    /**
     * Uses the same JSON key and element type as FiterItems.buttonList, so both blocks parse their
     * switches the same way.
     */
    @SerializedName("button_list")
    public ArrayList<Switch> switches;

    @SerializedName("grab_mode")
    public Item grabMode;

    public static class RealDest implements Serializable {
        @SerializedName("item_title")
        public String destTitle;
        @SerializedName("item_remind_url")
        public String destDescriptionRemindUrl;
        @SerializedName("item_data")
        public ItemData destSetBoxData;
        @SerializedName("direct_title")
        public String directTitle;
        @SerializedName("direct_desc")
        public String directDesc;

        @SerializedName("tts")
        public String tts;//日终tts播报

        public static class ItemData implements Serializable {

            @SerializedName("addr_info")
            public AddrInfo addrInfo;
            @SerializedName("is_direct")
            public ArrayList<IsDirect> isDirect;
        }
    }

    public static class AddrInfo implements Serializable {

        @SerializedName("link_url")
        public String linkUrl;
        @SerializedName("default_title")
        public String defaultTitle;
        @SerializedName("right_text")
        public String destDescription;
        @SerializedName("value")
        public Address value;
        @SerializedName("box_info")
        public BoxInfo boxInfo;
    }

    public static class IsDirect implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("value")
        public int value;

        @SerializedName("desc")
        public String desc;

        /**
         * The initializer only restates the int default, so an absent "selected" reads as 0 either
         * way.
         */
        @SerializedName("selected")
        public int selected = 0;
    }

    public static class Address implements Serializable {

        @SerializedName("dest_address")
        public String destAddress;

        @SerializedName("dest_name")
        public String destName;

        /**
         * Coordinates arrive as strings and must be parsed before any numeric use; a missing key
         * leaves them null.
         */
        @SerializedName("dest_lat")
        public String destLat;

        @SerializedName("dest_lng")
        public String destLng;
    }
}
