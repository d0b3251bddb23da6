package com.didi.nav.sdk.common.model;

/** A tap or change on a view of the navigation page. */
public class NavViewEvent {
    public int type;
    public String source;
}
