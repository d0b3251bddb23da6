/*
 * Response of the agreement call; the inherited apiCode decides success, while Data carries the
 * server's message and code.
 */
package com.didi.security.diaudio.model;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

public class AudioSynResult extends BaseResult {

    public Data data;

    public static class Data implements Serializable{
        public String message;
        public int code;
        @Override
        public String toString() {
            return "Data{" +
                    "message='" + message + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
