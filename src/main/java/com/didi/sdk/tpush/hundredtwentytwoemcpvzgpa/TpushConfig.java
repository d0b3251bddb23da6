/*
 * Groups push connection tuning values as public mutable int fields with preset defaults: buffer
 * sizes, timeouts, retry and reconnect counts, and queue and batch sizes. Factory.create returns a
 * fresh instance, and callers adjust its fields directly before use.
 */
package com.didi.sdk.tpush.hundredtwentytwoemcpvzgpa;

public class TpushConfig {
    private static final int DEFAULT_QUEUE_CAPACITY = 16;
    private static final int DEFAULT_RETRY_COUNT = 5;
    private static final int DEFAULT_CONNECT_TIMEOUT = 5;
    private static final int DEFAULT_MAX_MESSAGE_SIZE = 100 * 1024;
    private static final int DEFAULT_READ_BUFFER_SIZE = 1024;
    private static final int DEFAULT_HEARTBEAT_TIMEOUT = 30;
    private static final int DEFAULT_ACK_TIMEOUT = 15;
    private static final int DEFAULT_THREAD_COUNT = 1;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 1024;
    private static final int DEFAULT_DATA_BLOCK_SIZE = 128;
    private static final int DEFAULT_CHUNK_SIZE = 1024;
    private static final int DEFAULT_SESSION_TIMEOUT = 30;
    private static final int DEFAULT_BATCH_SIZE = 16;
    private static final int DEFAULT_KEEP_ALIVE_INTERVAL = 5;
    private static final int DEFAULT_RECONNECT_DELAY = 5;
    private static final int DEFAULT_MAX_RECONNECT_ATTEMPTS = 3;
    private static final int DEFAULT_IDLE_TIMEOUT = 120;
    private static final int DEFAULT_RETRY_INTERVAL = 5;

    public int readBufferSize = 1024;
    public int writeBufferSize = 1024;
    public int keepAliveIntervalSeconds = 5;
    public int connectTimeoutSeconds = 5;
    public int heartbeatTimeoutSeconds = 30;
    public int maxReconnectAttempts = 3;
    public int closeTimeoutSeconds = 5;
    /**
     * 100 * 1024 gives 102,400, the same value as DEFAULT_MAX_MESSAGE_SIZE.
     */
    public int maxMessageSize = 100 * 1024;
    public int socketBufferSize = 1024;
    public int threadCount = 1;
    /**
     * This is the only field whose default comes from a constant; the others repeat their values
     * as literals, so editing a DEFAULT_ constant changes this field alone.
     */
    public int retryIntervalSeconds = DEFAULT_RETRY_INTERVAL;
    public int reconnectDelaySeconds = 5;
    public int ackTimeoutSeconds = 15;
    public int batchSize = 16;
    public int idleTimeoutSeconds = 120;
    public int sessionTimeoutSeconds = 30;
    public int queueCapacity = 16;
    public int dataBlockSize = 128;

    public static class Factory {
        /**
         * Each call builds a separate instance, so changes to one config never reach another.
         */
        public static TpushConfig create() {
            return new TpushConfig();
        }
    }

}
