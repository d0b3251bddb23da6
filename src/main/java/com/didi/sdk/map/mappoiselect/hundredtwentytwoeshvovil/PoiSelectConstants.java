/*
 * Maps a numbered POI selection mode to a fixed integer rate and supplies two timeout values; the
 * rate constants are private, so callers reach them only through getRateByMode.
 */
package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

public class PoiSelectConstants {
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_9 = 9;
    public static final int MODE_10 = 10;

    /**
     * The mode number does not follow the rate order: mode 1 gets 85, while mode 8 gets the lowest
     * rate, 65.
     */
    private static final int RATE_65 = 65;
    private static final int RATE_70 = 70;
    private static final int RATE_73 = 73;
    private static final int RATE_74 = 74;
    private static final int RATE_75 = 75;
    private static final int RATE_85 = 85;
    private static final int RATE_90 = 90;
    private static final int RATE_95_PRIMARY = 95;
    private static final int RATE_95_SECONDARY = 95;
    private static final int RATE_100 = 100;
    private static final int TIMEOUT_30 = 30;
    private static final int TIMEOUT_120 = 120;


    /**
     * Returns 30, and getMaxTimeout returns 120; no unit is fixed here, so callers decide how to
     * apply them.
     */
    public static int getDefaultTimeout() {
        return TIMEOUT_30;
    }

    public static int getMaxTimeout() {
        return TIMEOUT_120;
    }

    /**
     * Modes 1 to 10 each map to one rate, e.g. mode 6 gives 75, and modes 4 and 5 both give 95.
     * Any other mode, including 0 or a negative number, falls through the switch and returns 0.
     */
    public static int getRateByMode(int poiMode) {
        int rate = 0;
        switch (poiMode) {
            case MODE_1:
                rate = RATE_85;
                break;
            case MODE_2:
                rate = RATE_90;
                break;

            case MODE_3:
                rate = RATE_100;
                break;

            case MODE_4:
                rate = RATE_95_PRIMARY;
                break;

            case MODE_5:
                rate = RATE_95_SECONDARY ;
                break;

            case MODE_6:
                rate = RATE_75;
                break;

            case MODE_7:
                rate = RATE_70;
                break;

            case MODE_8:
                rate = RATE_65;
                break;

            case MODE_9:
                rate = RATE_73;
                break;

            case MODE_10:
                rate = RATE_74;
                break;
        }
        return rate;
    }
}
