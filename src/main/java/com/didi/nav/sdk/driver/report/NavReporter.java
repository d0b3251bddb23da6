package com.didi.nav.sdk.driver.report;

/** The navigation's report facts: where the navigation was entered from and the order kind. */
public final class NavReporter {

    private static final NavReporter INSTANCE = new NavReporter();

    private volatile String entrance = "";
    private volatile int orderKind;

    private NavReporter() {
    }

    public static NavReporter getInstance() {
        return INSTANCE;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public int getOrderKind() {
        return orderKind;
    }
}
