/*
 * Gson model of a hot-map network response: an integer source code plus a data block. The data
 * block holds a dispatch center point, area polygons, dynamic price labels, recommended points,
 * display switches and texts, and the current driver's info. HotPoint mixes server fields with
 * fields used only as client-side selection and highlight state. DynamicPriceLabel can check
 * itself, so labels that parsed but carry unusable values can be filtered out.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHotMapInfo extends BaseNetResponse {

    public static final int SOURCE_UNKNOWN = 0;

    public static final int SOURCE_DISPATCH = 1;
    public static final int SOURCE_CACHE = 1;
    public static final int SOURCE_FALLBACK = 3;

    public static final int SOURCE_DEFAULT = 0;

    @SerializedName("data")
    public HotMapData data;

    @SerializedName("source")
    public int source;

    /**
     * A non-static inner class, so each instance is tied to an enclosing NHotMapInfo.
     */
    public class HotMapData {

        @SerializedName("RefreshTime")
        public int mRefreshTime;

        @SerializedName("DispCenter")
        public HotPoint mCenter;

        @SerializedName("TopBoard")
        public String topBoard;

        @SerializedName("Area")
        public ArrayList<AreaPolygon> mAreas;

        @SerializedName("Labels")
        public ArrayList<DynamicPriceLabel> mLabels;

        @SerializedName("Recom")
        public ArrayList<HotPoint> mRecoms;

        /**
         * Switch values are kept as raw integers; this class assigns them no meaning.
         */
        @SerializedName("RecomSwitch")
        public int mRecomSwitch;

        @SerializedName("RecomTitle")
        public String mRecomTitle;

        @SerializedName("RecomText")
        public String mRecomText;

        @SerializedName("TopBoardSwitch")
        public int mTopBoardSwitchFlag;

        @SerializedName("TopBoardUrl")
        public String mTopBoardUrl;

        @SerializedName("driver_info")
        public DriverInfo mCurrentDriverInfo;
    }

    /**
     * Static and with a default constructor, so Gson can create it directly and keep the field
     * initializers below, such as status 1 and selectedIndex -1.
     */
    public static class HotPoint {

        @SerializedName("RecId")
        public String mRecId;

        @SerializedName("RecType")
        public String mRecType;

        @SerializedName("Lat")
        public double mLat;

        @SerializedName("Lng")
        public double mLng;


        @SerializedName("Name")
        public String mName;

        @SerializedName("Dist")
        public double mDist;

        @SerializedName("DistDesc")
        public String mDistDesc;

        @SerializedName("EtaDesc")
        public String mEtaDesc;

        @SerializedName("ext_title")
        public String mExtTitle;

        @SerializedName("ext_infos")
        public List<ExtraInfo> mExtraInfos;

        @SerializedName("labels")
        public List<ColorLabel> mLabels;
        // 地址描述
        public String displayName;
        public String subtitle;
        // 点的状态,默认1
        public int status = 1;
        // 是否被选中
        public boolean selected;
        // 是否被高亮
        public boolean highlighted = false;
        // 被选中的index
        public int selectedIndex = -1;

    }

    /**
     * The vertices arrive as one raw string in mVertexs; points begins as an empty list and is not
     * filled from that string anywhere in this class.
     */
    public class AreaPolygon {
        @SerializedName("Vertex")
        public String mVertexs;

        @SerializedName("Color")
        public String mColor;

        @SerializedName("InfoText")
        public String mInfoText;

        /**
         * Kept as a double straight from the JSON; no range is enforced here.
         */
        @SerializedName("Transparency")
        public double mTransparency;

        public ArrayList<LatLng> points = new ArrayList<>();
    }


    /**
     * 动态价格标签
     */
    public static class DynamicPriceLabel implements Serializable {

        /**
         * The only three score values that isInvalid accepts.
         */
        public static final int LEVEL_LOW = 0;
        public static final int LEVEL_MEDIUM = 1;
        public static final int LEVEL_HIGH = 2;

        @SerializedName("coord")
        public Coord location;

        /**
         * The JSON key "score" is stored here as a color level and is expected to be one of the
         * LEVEL_ constants.
         */
        @SerializedName("score")
        public int bgColorLevel;

        @SerializedName("text")
        public String title;

        @Override
        public String toString() {
            return "DynamicPriceLabel{" +
                    "location=" + location +
                    ", bgColorLevel=" + bgColorLevel +
                    ", title='" + title + '\'' +
                    '}';
        }

        /**
         * The fields have no annotations, so the JSON keys must be literally "latitude" and
         * "longitude".
         */
        public static class Coord implements Serializable {
            public double latitude;
            public double longitude;

            @Override
            public String toString() {
                return "Coord{" +
                        "latitude=" + latitude +
                        ", longitude=" + longitude +
                        '}';
            }
        }

        /**
         * 判断参数是否无效的(数据结构)
         * 这里判断的都是能解析成功,但是值却不合法,可以过滤掉的数据结构
         * <ol>
         * <li>bgColorLevel不是已知类型</li>
         * <li>文本为空要抛弃</li>
         * </ol>
         *
         * @return true/false, true无效的
         */
        public boolean isInvalid() {
            // Both checks are joined with OR. A score of 5 makes the label invalid whatever its
            // title is. A score of 1 passes the level test, so the result then depends only on
            // whether CountDownFormatter.isEmpty reports the title as empty.
            return (bgColorLevel != LEVEL_LOW && bgColorLevel != LEVEL_MEDIUM && bgColorLevel != LEVEL_HIGH) ||
                    (CountDownFormatter.isEmpty((CharSequence) title));
        }

    }

    /*热点标签*/
    public class ColorLabel {
        // 类型
        @SerializedName("type")
        public int mType;

        // 标签显示文字
        @SerializedName("desc")
        public String mDesc;

        @SerializedName("color_start")
        public String mColorStart;

        @SerializedName("color_end")
        public String mColorEnd;
    }

    public class ExtraInfo {
        @SerializedName("name")
        public String mName;

        @SerializedName("num")
        public String mValue;

        @SerializedName("desc")
        public String mDesc;
    }

    public class DriverInfo {

        @SerializedName("business_id")
        public int mBusinessId;


        @SerializedName("open_gs")
        public int mOpenGs;

        @SerializedName("car_level")
        public String mCarLevel;

    }


}
