package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

/** Hears the outcome of each chunk an upload engine sends. */
public interface UploadListener {
    void onChunkUploaded(DataChunk chunk, boolean success);
}
