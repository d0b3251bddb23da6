package com.didi.sdk.audiorecorder.helper.recorder.pcm;

/**
 * 16k单声道16位PCM数据的接收方
 */
public interface PcmFeedListener {

    void onPcm16kFeed(byte[] buff, int length);
}
