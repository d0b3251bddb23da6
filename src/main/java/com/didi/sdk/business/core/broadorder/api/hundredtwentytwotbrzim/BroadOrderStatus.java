/*
 * A mutable status record holding a mode, three levels (primary, secondary, tertiary) and an
 * index, with numeric code constants alongside it.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

public interface BroadOrderStatus {


    /**
     * The getters return Integer, so a level that reset has cleared can read as null.
     */
    Integer getMode();

    Integer getTertiary();

    Integer getSecondary();

    Integer getPrimary();

    Integer getIndex();

    /**
     * Each setter returns this object, so calls can be chained.
     */
    BroadOrderStatus setMode(int mode);

    BroadOrderStatus setTertiary(int tertiary);

    BroadOrderStatus setSecondary(int secondary);

    BroadOrderStatus setPrimary(int primary);

    BroadOrderStatus setIndex(int index);

    BroadOrderStatus reset();


    int NONE = 0;
    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;

    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;
    int VALUE_FOUR = 4;

    int VALUE_FIVE = 5;
    int VALUE_SIX = 6;
    int ALT_ONE = 1;
    int ALT_TWO = 2;
}
