package com.didi.nav.driving.sdk.navi;

/** The driver a self-driving navigation runs for: the business type its track upload is tagged with. */
public class SelfNaviDriverInfo {
    private final int bizType;

    public SelfNaviDriverInfo(int bizType) {
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }
}
