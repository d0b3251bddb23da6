/*
 * Gson model for a driver-info response. Its top-level data object carries the driver's basic
 * profile (avatar, name, edit-profile link) and a list of tool entries, each with key, title, page
 * title, link, icon and type strings.
 */
package com.peltelin.driver.home.main.personcenter.model.pojo;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common response fields come from BaseNetResponse. Gson leaves data, and any nested field whose
 * key is missing from the JSON, as null, so readers must check before use.
 */
public class DInfoNewInfo extends BaseNetResponse {

    /**
     * 数据
     */
    @SerializedName("data")
    public DriverData data;

    /**
     * 司机数据
     */
    public class DriverData {
        /**
         * 基本信息：司机头像等
         */
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;

        /**
         * 司机工具列表
         */
        @SerializedName("driver_tools")
        public List<ToolItem> mTools;
    }

    /**
     * 司机的基本信息
     */
    public class DriverInfo {
        /**
         * 司机头像
         */
        @SerializedName("head_url")
        public String mHeaderUrl;

        /**
         * 司机姓名
         */
        @SerializedName("name")
        public String mName;

        /**
         * 修改司机信息页面URL
         */
        @SerializedName("info_url")
        public String mModifyDriverInfoUrl;
    }

    /**
     * 工具：条目名称、点击跳转的页面等
     */
    public class ToolItem {

        /**
         * 工具key
         */
        @SerializedName("util_key")
        public String mToolKey;

        /**
         * 工具名称
         */
        @SerializedName("util_title")
        public String mToolName;

        /**
         * H5页面标题
         */
        @SerializedName("util_h5_title")
        public String mToolH5Name;

        /**
         * 跳转URL
         */
        @SerializedName("util_url")
        public String mToolUrl;

        /**
         * 工具图标URL
         */
        @SerializedName("util_icon")
        public String mToolIconUrl;

        /**
         * 工具类型
         */
        @SerializedName("util_type")
        public String mToolType;


    }
}
