package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/**
 * @Description 底部栏目模型类
 */

public class BottomBarModel {

    /**
     * 收益标签
     */
    public String hint;
    /**
     * 收益描述
     */
    public String priceTypeText;
    /**
     * 收益信息
     */
    public CharSequence costText;
    /**
     * 是否显示收益信息
     */
    public boolean costVisible;
    /**
     * 弹框标题
     */
    public String title;
    /**
     * 弹框副标题
     */
    public String subtitle;
    /**
     * 滑动按钮文字
     */
    public String slideText;
    /**
     * 该字段已废弃 无实际效果
     */
    public int status;

    /**
     * 底部栏目是否可以点击的标识
     */
    public boolean clickable;
}
