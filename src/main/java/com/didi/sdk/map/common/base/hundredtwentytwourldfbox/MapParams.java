/*
 * Maps a small set of integer levels to fixed integer values and exposes two fixed offsets, all as
 * static lookups with no state. Callers pass a level to getLevelValue and get back one of the
 * private constants below, or 0 when the level has no entry.
 */
package com.didi.sdk.map.common.base.hundredtwentytwourldfbox;

public class MapParams {
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_SIX = 6;
    public static final int LEVEL_SEVEN = 7;
    public static final int LEVEL_EIGHT = 8;
    public static final int LEVEL_NINE = 9;
    public static final int LEVEL_TEN = 10;
    public static final int LEVEL_FIFTEEN = 15;
    public static final int LEVEL_SIXTEEN = 16;

    private static final int MAX_VALUE = 100;
    private static final int DEFAULT_OFFSET = 30;
    private static final int LEVEL_NINE_FIVE = 95;
    private static final int LEVEL_SEVEN_FIVE = 95;
    private static final int LEVEL_SEVEN_THREE = 73;
    private static final int LEVEL_SEVEN_FOUR = 74;
    private static final int LEVEL_SEVEN_FIVE_1 = 75;
    private static final int LEVEL_SIX_EIGHT = 68;
    private static final int LEVEL_SEVEN_ZERO = 70;
    private static final int LEVEL_SIX_FIVE = 65;
    private static final int LEVEL_SIX_ZERO = 60;
    private static final int LEVEL_ONE_TWENTY = 120;
    private static final int LEVEL_EIGHT_FIVE = 85;
    private static final int LEVEL_NINE_ZERO = 90;

    /**
     * Returns the fixed default offset of 30; it is independent of any level.
     */
    public static int getDefaultOffset() {
        return DEFAULT_OFFSET;
    }

    /**
     * Returns 120, which is larger than any value getLevelValue can return (its highest is 100).
     */
    public static int getMaxOffset(){
        return LEVEL_ONE_TWENTY;
    }

    /**
     * Only levels 1 to 10, 15 and 16 have entries. Levels 4 and 5 share a result, so level 4 and
     * level 5 both return 95. Any other input, such as 11, 0 or a negative number, falls to the
     * default and returns 0, so callers must treat 0 as "no value".
     */
    public static int getLevelValue(int level) {
        switch (level) {
            case LEVEL_ONE:
                return LEVEL_EIGHT_FIVE;
            case LEVEL_TWO:
                return LEVEL_NINE_ZERO;
            case LEVEL_THREE:
                return MAX_VALUE;
            case LEVEL_FOUR:
            case LEVEL_FIVE:
                return LEVEL_NINE_FIVE;
            case LEVEL_SIX:
                return LEVEL_SEVEN_FIVE_1;
            case LEVEL_SEVEN:
                return LEVEL_SEVEN_ZERO;
            case LEVEL_EIGHT:
                return LEVEL_SIX_FIVE;
            case LEVEL_NINE:
                return LEVEL_SEVEN_THREE;
            case LEVEL_TEN:
                return LEVEL_SEVEN_FOUR;
            case LEVEL_FIFTEEN:
                return LEVEL_SIX_ZERO;
            case LEVEL_SIXTEEN:
                return LEVEL_SIX_EIGHT;
            default:
                return 0;
        }
    }
}
