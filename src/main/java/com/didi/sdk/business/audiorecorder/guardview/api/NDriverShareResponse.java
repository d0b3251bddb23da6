/*
 * Gson model for a share-info network response: the base response fields plus one data object
 * whose six string fields map one-to-one to snake_case JSON keys.
 */
package com.didi.sdk.business.audiorecorder.guardview.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NDriverShareResponse extends BaseNetResponse {
    /**
     * Stays null when the response has no data key, so callers must check it before reading any
     * share field.
     */
    @SerializedName("data")
    public ShareData data;

    public static class ShareData {
        @SerializedName("share_picture")
        public String share_picture;
        @SerializedName("share_subtitle")
        public String share_subtitle;
        @SerializedName("share_sms_content")
        public String share_sms_content;
        @SerializedName("share_title")
        public String share_title;
        @SerializedName("share_url")
        public String share_url;
        @SerializedName("share_url_origin")
        public String share_url_origin;
    }
}
