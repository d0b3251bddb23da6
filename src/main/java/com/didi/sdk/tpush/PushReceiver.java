package com.didi.sdk.tpush;

/**
 * push数据回调接口
 */
public interface PushReceiver {

    /**
     * 文本类型消息
     */
    void onTextMessage(int what, String jsonText);

    /**
     * 二进制类型消息
     */
    void onBinaryMessage(int what, int servSeq, byte[] pbBytes);

}
