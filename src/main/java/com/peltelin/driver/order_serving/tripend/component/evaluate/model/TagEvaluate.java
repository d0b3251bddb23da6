package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评价标签
 */
public class TagEvaluate implements Serializable {

    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("tag_info")
    public String tagInfo;

    /** 本地选中状态，不来自服务端 */
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
