/*
 * Serializable upload request fields: token, bizCode, oneId and a data JSON string.
 */
package com.didi.security.diaudio.behavior;

import java.io.Serializable;

public class BehaviorTraceUploadParam implements Serializable {
    public String token;

    public String bizCode;

    public String oneId;

    public String dataJson;
}
