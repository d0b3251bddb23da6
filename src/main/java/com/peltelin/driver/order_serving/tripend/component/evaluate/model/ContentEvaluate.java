package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 满意度评价的一个选项（如满意/一般/不满意），带可选标签
 */
public class ContentEvaluate implements Serializable {

    /** 1 表示司机已选中该项 */
    @SerializedName("is_chosen")
    public int isChosen;

    @SerializedName("state_evaluate")
    public int stateEvaluate;

    @SerializedName("icon_unchose_url")
    public String iconUnchoseUrl;

    @SerializedName("icon_text")
    public String iconText;

    @SerializedName("explain_text")
    public String explainText;

    @SerializedName("tag_list")
    public List<TagEvaluate> tagList;
}
