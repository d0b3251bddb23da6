/*
 * Three integer type codes, 1 to 3, held as interface constants.
 */
package com.didichuxing.tracklib.hundredtwentytwotbrzim;

public interface TypeCodes {
    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
}
