package com.didichuxing.diface.utils.http;

import java.io.Serializable;

/** The gateway's envelope of an answer: apiCode 200 when the call was served, apiMsg its text. */
public class BaseResult implements Serializable {
    public int apiCode;
    public String apiMsg;
}
