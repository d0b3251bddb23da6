/*
 * Integer flags for enabled state: zero means disabled and one means enabled.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

public interface EnableState {

    int DISABLED = 0;
    
    int ENABLED = 1;

}
