/*
 * Named integer level codes for three and four.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

public interface LevelCodes {

    int LEVEL_FOUR = 4;

    int LEVEL_THREE = 3;
}
