/*
 * Integer on/off switch values: off is zero and on is one.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

public interface SwitchState {

    int OFF = 0x00;
    int ON = 0x01;

}
