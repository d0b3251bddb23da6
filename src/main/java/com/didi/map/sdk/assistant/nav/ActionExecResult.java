package com.didi.map.sdk.assistant.nav;

/** How an assistant action went on the device: 0 done, 1 not possible now, 2 failed. */
public class ActionExecResult {
    public int exeStatus;
}
