package com.didi.nav.sdk.common.model;

/** An item of the navigation panel, by key. */
public class NavItem {
    public String key;
    public String text;
    public boolean visible;
}
