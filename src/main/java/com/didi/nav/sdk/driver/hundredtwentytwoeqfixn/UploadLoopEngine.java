package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

import com.didi.hawaii.net.NetUtil;

import java.net.HttpURLConnection;
import java.util.Arrays;

/**
 * 传输引擎: sends the chunks its provider has to the navigation upload service on an UploadLoop
 * (thread "UploadLoopEngineThread"). Each pass sends them in turn; a chunk that fails is kept and
 * sent again first on the next pass.
 */
public class UploadLoopEngine implements UploadEngine {

    /** A path chosen here: no first-commit file names the upload service's path. */
    public static final String UPLOAD_URL = "https://api.saas.example/navi/v1/driver/upload";

    private final UploadLoop loop = new UploadLoop(this::uploadPending);
    private volatile ChunkProvider provider;
    private volatile UploadListener listener;
    private DataChunk failed;

    @Override
    public void start() {
        loop.resume();
    }

    @Override
    public void setChunkProvider(ChunkProvider provider) {
        this.provider = provider;
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRunning() {
        return loop.isResuming();
    }

    @Override
    public void stop() {
        loop.stop();
    }

    private void uploadPending() {
        ChunkProvider provider = this.provider;
        while (provider != null && (failed != null || provider.hasNext())) {
            DataChunk chunk = failed;
            if (chunk == null) {
                chunk = new DataChunk();
                provider.accept(chunk);
            }
            boolean success = send(chunk);
            failed = success ? null : chunk;
            UploadListener listener = this.listener;
            if (listener != null) {
                listener.onChunkUploaded(chunk, success);
            }
            if (!success) {
                return;
            }
        }
    }

    private static boolean send(DataChunk chunk) {
        try {
            return NetUtil.doPost(UPLOAD_URL, Arrays.copyOf(chunk.data, chunk.length)).code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }
}
