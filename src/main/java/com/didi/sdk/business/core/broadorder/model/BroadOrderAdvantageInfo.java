/*
 * Holds the advantage tags that come with an order, as Gson reads them: one list for full-screen
 * display and one for normal display. Each AdvantageTag pairs an icon URL with a type number. Both
 * lists stay null when their keys are absent from the JSON.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BroadOrderAdvantageInfo implements Serializable {
    public static final int TYPE_DEFAULT = 0;

    @SerializedName("full_screen_tag_info")
    public List<AdvantageTag> fullScreenTagInfo;
    @SerializedName("normal_tag_info")
    public List<AdvantageTag> normalTagInfo;

    @Override
    public String toString() {
        return "BroadOrderAdvantageInfo{" +
                "fullScreenTagInfo=" + fullScreenTagInfo +
                ", normalTagInfo=" + normalTagInfo +
                '}';
    }

    public static class AdvantageTag implements Serializable {
        /**
         * A tag read without a "type" key gets type 0, which equals the outer TYPE_DEFAULT, not
         * this -1.
         */
        public static final int TYPE_NONE = -1;

        @SerializedName("tag_icon_url")
        public String tagIconUrl;
        @SerializedName("type")
        public int type;

        /**
         * Gson can build tags through this constructor; the two-argument one builds a tag directly
         * from its values.
         */
        public AdvantageTag() {
        }

        public AdvantageTag(String tagIconUrl, int type) {
            this.tagIconUrl = tagIconUrl;
            this.type = type;
        }

        @Override
        public String toString() {
            return "AdvantageTag{" +
                    "tagIconUrl='" + tagIconUrl + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
