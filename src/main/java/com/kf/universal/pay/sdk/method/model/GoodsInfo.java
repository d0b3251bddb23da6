/*
 * Gson-mapped description of a promoted product shown at checkout, covering its ids, texts,
 * prices, images, type and optional fold style. Several Java names differ from their JSON keys,
 * for example price is read from price_desc and bgImg from ad_img. The annotation, not the field
 * name, decides the mapping, so fields can be renamed freely but keys cannot. The nested
 * GoodsFoldInfo is Serializable as well; without that, Java serialization of a GoodsInfo holding
 * one would throw.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推广的商品信息
 */
public class GoodsInfo implements Serializable {
    @SerializedName("selected")
    public int selected;                // 是否初始化被选中
    @SerializedName("goods_id")
    public String goodsId;            // 商品id
    @SerializedName("goods_name")
    public String goodsName;          // 商品名字／标题
    @SerializedName("goods_icon")
    public String goodsIcon;          // 商品标签icon
    @SerializedName("goods_desc")
    public String goodsDesc;          // 商品描述
    @SerializedName("title")
    public String title;              // 标题
    @SerializedName("price_desc")
    public String price;              // 商品价格
    @SerializedName("origin_price_desc")
    public String originPrice;        // 原始价格
    @SerializedName("goods_url")
    public String goodsUrl;           // 商品url
    @SerializedName("price_title")
    public String priceTitle;         // 价格标题
    @SerializedName("ad_img")
    public String bgImg;              // 商品背景
    @SerializedName("ad_arrows_img")
    public String arrowIcon;          // 商品右侧的箭头
    @SerializedName("ext_info")
    public String extInfoStr;         // 扩展信息
    @SerializedName("type")
    public int type;                  // 推广商品类型
    @SerializedName("fold_style")
    public GoodsFoldInfo goodsFoldInfo;
    @SerializedName("goods_order_id")
    public String goodsOrderId;       // 商品订单id

    // 外部交易id
    @SerializedName("out_trade_id")
    public String outTradeId;

    public static class GoodsFoldInfo implements Serializable {
        @SerializedName("back_color")
        public String bgColor;              // 折叠商品标题背景颜色
        @SerializedName("goods_icon")
        public String goodsIcon;            // 折叠商品icon
        @SerializedName("promotion_des")
        public String deductionDes;         // 优惠描述
        @SerializedName("wireframe_color")
        public String wireframeColor;       // 商品外框颜色
    }
}
