/*
 * Holds a status code and message, and derives a state of 1, 2 or 3 from the code once, at
 * construction, which getState returns; any code not listed falls to 3.
 */
package com.ralterix.dfbasesdk.mode;

public class StatusInfo {
    public final int code;
    public final String message;
    private int state;

    public StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;
        resolveState(code);
    }

    // 100000 对应状态 1，100004 对应状态 2，其余为状态 3
    private void resolveState(int code) {
        if (code == 100000) {
            this.state = 1;
        }  else if (code == 100004) {
            this.state = 2;
        } else {
            this.state = 3;
        }
    }

    public int getState() {
        return state;
    }
}
