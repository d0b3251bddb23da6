/*
 * Serializable Gson model for one option bar: its name, text content, text and background colors,
 * and a FrameInfo border.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionalBar implements Serializable {
    /**
     * Pinned serialVersionUID, so Java deserialization still accepts data written before
     * compatible field changes instead of failing on a computed mismatch.
     */
    private static final long serialVersionUID = -2702299761313657066L;

    @SerializedName("content")
    public String content;

    @SerializedName("name")
    public String name;

    @SerializedName("content_color")
    public String contentColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("frame_info")
    public FrameInfo frameInfo;

    @Override
    public String toString() {
        return "OptionalBar{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", frameInfo=" + frameInfo +
                '}';
    }
}
