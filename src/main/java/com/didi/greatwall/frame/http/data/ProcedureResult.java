package com.didi.greatwall.frame.http.data;

import java.io.Serializable;

/** The end of one procedure of a great wall flow: its code and message, reported as JSON. */
public class ProcedureResult implements Serializable {
    public int code;
    public String message;

    public ProcedureResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
