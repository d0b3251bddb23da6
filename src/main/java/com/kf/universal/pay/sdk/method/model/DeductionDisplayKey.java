/*
 * Gson-mapped display style for a deduction label: its text, the text and border colour strings,
 * and two colour arrays.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeductionDisplayKey implements Serializable {

    @SerializedName("text")
    public String text;

    /**
     * Arrays map JSON lists, presumably one colour string per entry.
     */
    @SerializedName("text_bg_colors")
    public String[] textBgColors;

    @SerializedName("text_multi_colors")
    public String[] textMultiColor;

    @SerializedName("border_color")
    public String borderColor;

    @SerializedName("text_color")
    public String textColor;
}
