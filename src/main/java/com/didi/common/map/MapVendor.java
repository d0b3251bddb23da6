package com.didi.common.map;

/** The map engine a map is drawn with; DMAP_ONLY asks for DiDi's own map only. */
public enum MapVendor {
    DIDI, TENCENT, GOOGLE, DMAP_ONLY
}
