package com.sdk.address.address;

import java.io.Serializable;

/** Colours a caller hands to the address pages (intent extra "extraTheme"). */
public class DidiAddressTheme implements Serializable {
    private static final long serialVersionUID = 1L;
    public int titleColor;
    public int buttonColor;
    public int defaultBackgroundColor;
    public int enterPageAnim;
    public int exitPageAnim;
}
