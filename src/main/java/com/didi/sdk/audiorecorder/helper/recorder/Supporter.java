package com.didi.sdk.audiorecorder.helper.recorder;

/**
 * 录音数据的提供方与消费方
 */
public interface Supporter {

    /**
     * 16k采样、单声道、16位PCM的消费方
     */
    interface Pcm16kConsumer {
        void onPcm16kFeed(byte[] bytes, int length);

        void setPcm16kProvider(Pcm16kProvider pcm16kProvider);
    }

    /**
     * 16k PCM的提供方
     */
    interface Pcm16kProvider {
        void addPcm16kConsumer(Pcm16kConsumer consumer);

        void removePcm16kConsumer(Pcm16kConsumer consumer);
    }
}
