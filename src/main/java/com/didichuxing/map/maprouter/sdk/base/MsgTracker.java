package com.didichuxing.map.maprouter.sdk.base;

/** A dynamic message route: type 1 named, any other basic. */
public class MsgTracker extends BusinessModel {
    private final int type;

    public MsgTracker(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
