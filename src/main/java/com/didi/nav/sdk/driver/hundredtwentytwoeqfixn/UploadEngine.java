/*
 * Upload engine contract: give it a ChunkProvider and an UploadListener, then start it, stop it
 * and query isRunning.
 */
package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

/**
 * 传输引擎接口
 */

public interface UploadEngine {

    void start();

    // 设置数据提供者
    void setChunkProvider(ChunkProvider provider);

    // 设置上传事件监听
    void setListener(UploadListener listener);

    boolean isRunning();

    void stop();
}
