/*
 * Gson model of a hot-map response wrapped in BaseNetResponse. Its "data" object holds a dispatch
 * center point, a top banner, a list of fences and a list of markers. Each fence and each marker
 * has a normal and a highlight style. Fence styles describe border and shield color, width and
 * alpha, plus an optional marker with icon, content and background. Coordinates use boxed Double,
 * so a missing key stays null rather than becoming 0.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XHotMapInfoResponse extends BaseNetResponse{


    @SerializedName("data")
    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo implements Serializable{

        @SerializedName("DispCenter")
        public DispCenter dispCenter;
        @SerializedName("topBanner")
        public TopBanner topBanner;
        /**
         * No annotation, so these lists bind to the JSON keys "fence" and "markers"; if a key is
         * absent the list stays null, not empty.
         */
        public List<FenceBean> fence;
        public List<MarkersBean> markers;

        /**
         * 顶部幕布
         */
        public static class TopBanner implements Serializable{

            @SerializedName("title")
            public String title;
            @SerializedName("subTitle")
            public String subTitle;
            /**
             * The JSON key is spelled "backgroupColor"; the annotation maps it onto the correctly
             * spelled field, so the key string must not be corrected.
             */
            @SerializedName("backgroupColor")
            public String backgroundColor;
            @SerializedName("backgroupColorEnd")
            public String backgroundColorEnd;
            @SerializedName("icon")
            public String icon;
        }

        public static class MarkersBean implements Serializable{

            public String id;
            /**
             * Boxed Double lets callers tell a missing coordinate (null) from a real 0.0. Unboxing
             * it without a null check throws.
             */
            public Double lat;
            public Double lng;
            public String type;
            public NormalBean normal;
            public HighlightBean highlight;
            public static class NormalBean implements Serializable{

                public String content;
                public String icon;
                @SerializedName("marker_bg")
                public String bg;
            }

            public static class HighlightBean implements Serializable{

                public String content;
                public String icon;
                @SerializedName("marker_bg")
                public String bg;
            }
        }

        public static class FenceBean implements Serializable{

            @SerializedName("fence_id")
            public String fenceId;
            /**
             * The fence outline arrives as one unparsed string; this class does not split it into
             * coordinates.
             */
            public String points;
            public HighlightBeanX highlight;
            @SerializedName("ext_info")
            public String extInfo;
            public Double lat;
            public Double lng;
            /**
             * A primitive int, so a missing "type" key reads as 0.
             */
            public int type;
            public NormalBeanX normal;

            public static class HighlightBeanX implements Serializable{

                public String border_color;
                /**
                 * A primitive float, so a missing width or alpha deserializes as 0.
                 */
                public float border_width;
                public String shield_color;
                public float shield_alpha;
                public float border_alpha;
                public MarkerBeanX marker;

                public static class MarkerBeanX implements Serializable{

                    public String icon;
                    public String content;
                    @SerializedName("marker_bg")
                    public String bg;
                    /**
                     * Only the highlight marker of a fence has a type field; the normal MarkerBean
                     * below has no equivalent.
                     */
                    public String type;
                }
            }

            public static class NormalBeanX implements Serializable{

                public String border_color;
                public float border_width;
                public String shield_color;
                public float shield_alpha;
                public float border_alpha;
                public MarkerBean marker;

                public static class MarkerBean implements Serializable{

                    public String icon;
                    public String content;
                    @SerializedName("marker_bg")
                    public String bg;
                }
            }
        }

        /**
         * 中心点
         */
        public class DispCenter implements Serializable{

            @SerializedName("Lat")
            public Double lat;
            @SerializedName("Lng")
            public Double lng;
            /**
             * Distance and ETA come both as raw ints and as ready-made description strings; the
             * strings are not derived from the ints here.
             */
            @SerializedName("Dist")
            public int dist;
            @SerializedName("DistDesc")
            public String distDesc;
            @SerializedName("Eta")
            public int eta;
            @SerializedName("EtaDesc")
            public String etaDesc;
            @SerializedName("RecType")
            public String recType;
            @SerializedName("Name")
            public String name;
            @SerializedName("RecId")
            public String recId;
            @SerializedName("type")
            public int type;
            /**
             * Bound to the JSON key "ext_title" even though the field is named extTile.
             */
            @SerializedName("ext_title")
            public String extTile;
            @SerializedName("Reason")
            public String reason;
            @SerializedName("ext_infos")
            public List<ExtInfo> extInfos;
            @SerializedName("labels")
            public List<Label> labels;

        }

        public class Label implements Serializable{
            @SerializedName("type")
            public String type;
            @SerializedName("desc")
            public String desc;
            @SerializedName("icon")
            public String icon;
            @SerializedName("color_start")
            public String colorStart;
            @SerializedName("color_end")
            public String colorEnd;
        }

        public class ExtInfo implements Serializable{
            @SerializedName("name")
            public String name;
            @SerializedName("num")
            public String num;
            @SerializedName("unit")
            public String unit;
            @SerializedName("desc")
            public String desc;
        }

    }
}
