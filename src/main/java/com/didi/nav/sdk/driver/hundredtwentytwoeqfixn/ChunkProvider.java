/*
 * Callback contract: accept is handed DataChunk objects, and hasNext returns a boolean.
 */
package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

/**
 * 分块提供者接口
 */

public interface ChunkProvider {

    /**
     * 传输时获取数据
     */
    void accept(DataChunk chunk);

    boolean hasNext();
}
