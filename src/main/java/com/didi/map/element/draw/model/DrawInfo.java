package com.didi.map.element.draw.model;

/** What an element drew: its id, type and whether it is now shown. */
public class DrawInfo {
    public String id;
    public int type;
    public boolean shown;

    public DrawInfo(String id, int type, boolean shown) {
        this.id = id;
        this.type = type;
        this.shown = shown;
    }
}
