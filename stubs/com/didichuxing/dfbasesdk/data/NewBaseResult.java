// Stand-in for the DF base SDK's answer envelope (com.didichuxing.dfbasesdk.data.NewBaseResult): not served; the gateway's {apiCode, apiMsg, data:{code, message, result}}.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

public class NewBaseResult<T extends Serializable> implements Serializable {
    /** 200 when the gateway served the call. */
    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    /** The business answer: code 100000 is a success with its result. */
    public static class Data<T extends Serializable> implements Serializable {
        public int code;
        public String message;
        public T result;
    }
}
