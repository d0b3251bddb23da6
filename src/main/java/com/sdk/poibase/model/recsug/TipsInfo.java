/*
 * Serializable tip with content, colors and an int type. Fields carry no SerializedName, so JSON
 * keys equal the field names.
 */
package com.sdk.poibase.model.recsug;

import java.io.Serializable;

public class TipsInfo implements Serializable {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public String content;
    public int type;
    public String content_color;
    public String background_color;
}
