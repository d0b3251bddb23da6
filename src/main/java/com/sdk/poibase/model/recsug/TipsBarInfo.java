package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** The bar of tips above the address list. */
public class TipsBarInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public String content_color;
    public String background_color;
}
