/*
 * Gson model for the home page menu response. Data gathers banners, top data cells, quick-link
 * menu entries and driver status, and each nested class maps one JSON object by its SerializedName
 * keys. The toString methods nest, so printing the response prints data, whose lists print each
 * element through that element's own toString. Section is a plain holder with no JSON mapping that
 * groups quick links into titled rows.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：菜单列表，banner、底部工具
 *
 */
public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {


    /**
     * 首页数据节点
     */
    public static class Data {
        /**
         * 首页顶部广告
         */
        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;
        /**
         * 首页顶部数据信息
         */
        @SerializedName("data_info")
        public ArrayList<Item> dataInfo;

        /**
         * 首页菜单列表
         */
        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;

        /**
         * 首页菜单－driver信息
         */
        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        @Override
        public String toString() {
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        /**
         * 首页顶部数据信息
         */
        public static class Item {
            /**
             * 标题title
             */
            @SerializedName("title")
            public String title;
            /**
             * 展示数据
             */
            @SerializedName("value")
            public String value;
            /**
             * 展示数据的单位
             */
            @SerializedName("unit")
            public String unit;
            /**
             * 点击跳转url
             */
            @SerializedName("url")
            public String url;

            /**
             * Output appears inside the dataInfo list when Data is printed.
             */
            @Override
            public String toString() {
                return "Item{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        /**
         * 菜单item类型
         */
        public static class QuickLink {
            /**
             * item 图标的url
             */
            @SerializedName("image_url")
            public String imageUrl;
            /**
             * 点击跳转url
             */
            @SerializedName("jump_url")
            public String jumpUrl;
            /**
             * 点击跳转类型
             */
            @SerializedName("jump_type")
            public int jumpUrlTypeInt;
            /**
             * 展示内容
             */
            @SerializedName("content")
            public String content;

            @Override
            public String toString() {
                // The output carries the label Item and the three string fields; the int jump type
                // does not appear.
                return "Item{" +
                        "imageUrl='" + imageUrl + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }
        }

        /**
         * 首页顶部广告
         */
        public static class Banner {
            /**
             * 顶部广告图的url
             */
            @SerializedName("img_url")
            public String imgUrl;
            /**
             * 点击跳转url
             */
            @SerializedName("click_url")
            public String clickUrl;

            @Override
            public String toString() {
                // Both URLs are quoted, so a null one prints as 'null' in quotes.
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }
        }

        /**
         * 首页菜单－driver信息
         */
        public static class DriverInfo {
            /**
             * 信息图标的url
             */
            @SerializedName("title_img_url")
            public String titleImgUrl;

            /**
             * 司机注册状态
             */
            @SerializedName("reg_status")
            public int regStatus;

            /**
             * 业务状态
             */
            @SerializedName("biz_status")
            public int bizStatus;

            /**
             * Mapped from reg_url alongside the int status codes. Like the other strings, it stays
             * null when the key is absent, while the ints default to 0.
             */
            @SerializedName("reg_url")
            public String regUrl;

            @Override
            public String toString() {
                // Numeric fields print unquoted and string fields quoted, so a missing int shows
                // as 0.
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        // data is not declared here. It is the field inherited from HomeResponse, typed as Data by
        // the generic argument, and it prints as null when absent.
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Has no SerializedName keys, so it is built and filled in code rather than parsed. Its fields
     * are public and start null.
     */
    public static class Section {
        public Section() {
        }

        public String title;
        /**
         * The outer list holds rows and each inner list holds the QuickLinks of one row, so a 2x4
         * grid is two lists of four.
         */
        public List<List<Data.QuickLink>> rows;
    }
}
