// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

/** Body of an HTTP answer, read once through {@link #getContent()}. */
public class HttpBody implements Closeable {
    private final String contentType;
    private final InputStream content;

    public HttpBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.content = new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getContent() {
        return content;
    }

    @Override
    public void close() {
        try {
            content.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
