package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Why a broadcast order was (or was not) shown to the driver; reported to the dispatch server. */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(0),
    DriverOrderFilterType_NewOrderBroadcast(1),
    DriverOrderFilterType_AssignOtherStrived(2),
    DriverOrderFilterType_Offline(3),
    DriverOrderFilterType_OnSettingMode(4),
    DriverOrderFilterType_OnCalling(5),
    DriverOrderFilterType_OnOrderShowing(6),
    DriverOrderFilterType_ViewCanNotShowOrder(7),
    DriverOrderFilterType_IsServerCanNotShowOrder(8);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant with this wire value, or null for an unknown one. */
    public static DriverOrderFilterType fromValue(int value) {
        for (DriverOrderFilterType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
