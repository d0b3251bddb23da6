package com.didi.thirdpartylogin.base;

/**
 * The one-key (operator) login a phone's SIM offers: the mobile operator whose gateway gives the
 * number without an SMS code.
 */
public enum OneKey {
    CHINA_MOBILE("cmcc"),
    CHINA_UNICOM("cucc"),
    CHINA_TELECOM("ctcc");

    private final String operator;

    OneKey(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }
}
