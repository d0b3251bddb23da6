/*
 * Carries tuning values for the push runtime: buffer sizes, retry and failure limits, timeouts,
 * ping period, pool and backlog sizes, and the protocol version. Most fields start from a DEFAULT_
 * constant declared below, while the two buffer sizes use the literal 1024. A fresh instance is
 * therefore fully populated, and callers override only what they need by assigning the public
 * fields directly. Builder.create is the only factory and changes nothing, and nothing here
 * rejects zero or negative values.
 */
package com.didi.sdk.tpush.entity;

/**
 * TPush配置类（用于传入tpush内部的运行机制配置）
 */
public class PushConfig {

    /**
     * 可读回来wrapper buffer的大小，默认1024
     */
    public int readBufferSize = 1024;

    /**
     * 可写wrapper buffer的大小，默认1024
     */
    public int writeBufferSize = 1024;

    /**
     * 最大重试次数，默认5次
     */
    public int maxRetries = DEFAULT_MAX_RETRIES;

    /**
     * 发送重试次数，默认5次
     */
    public int sendRetries = DEFAULT_SEND_RETRIES;


    /**
     * 网络连接超时时间，单位秒，默认30s
     */
    public int connectTimeout = DEFAULT_TIMEOUT;

    /**
     * 最大失败次数，默认3次
     */
    public int maxFailures = DEFAULT_MAX_FAILURES;

    /**
     * 最大尝试连接次数，默认5次
     */
    public int maxConnectAttempts = DEFAULT_MAX_ATTEMPTS;
    /**
     * 允许传输最大的文件大小
     * <p>
     * 默认值：100 * 1024
     */
    public int maxFileSize = DEFAULT_MAX_FILE_SIZE;

    /**
     * 缓存数据的容量
     * <p>
     * 默认值：1024
     */
    public int bufferCapacity = DEFAULT_BUFFER_CAPACITY;

    /**
     * 协议版本号
     * <p>
     * 默认值：1
     */
    public int version = DEFAULT_VERSION;

    /**
     * ACK响应等待阀值，默认为5
     */
    public int ackRetries = DEFAULT_ACK_EXPIRE;

    /**
     * 任务重试次数，默认为5
     */
    public int taskRetries = DEFAULT_TASK_RETRIES;

    /**
     * 心跳时间间隔，默认15
     */
    public int pingPeriod = DEFAULT_PING_INTERVAL;

    /**
     * 阻塞队列容量，默认为16
     */
    public int workerCount = DEFAULT_QUEUE_CAPACITY;

    /**
     * 保活时间，默认为120
     */
    public int keepAliveTime = DEFAULT_KEEP_ALIVE_TIME;

    /**
     * 发送消息的超时时间，默认为30
     */
    public int requestTimeout = DEFAULT_REQUEST_TIMEOUT;

    /**
     * 列表容量，默认为16
     */
    public int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;

    /**
     * 列表容量，默认为128
     */
    public int backlogSize = DEFAULT_BACKLOG_SIZE;




    /**
     * Holds only a static factory and keeps no state, so create returns the same defaults as
     * calling the constructor directly.
     */
    public static class Builder {

        /**
         * create one instance of PushConfig
         *
         * @return a new PushConfig with default values
         */
        public static PushConfig create() {
            return new PushConfig();
        }
    }


    /**
     * Static final ints set from literals are compile-time constants, which lets the instance
     * fields above refer to them even though they are declared later in the class.
     */
    public static final int DEFAULT_MAX_RETRIES = 5;

    public static final int DEFAULT_SEND_RETRIES = 5;

    public static final int DEFAULT_MAX_FAILURES = 3;

    public static final int DEFAULT_TASK_RETRIES = 5;

    public static final int DEFAULT_MAX_ATTEMPTS = 5;

    public static final int DEFAULT_VERSION = 1;

    public static final int DEFAULT_BUFFER_CAPACITY = 1024;

    /**
     * This and DEFAULT_WRITE_BUFFER_SIZE equal the literal that readBufferSize and writeBufferSize
     * start with, so changing these constants alone leaves those field defaults at 1024.
     */
    public static final int DEFAULT_READ_BUFFER_SIZE = 1024;

    public static final int DEFAULT_WRITE_BUFFER_SIZE = 1024;

    public static final int DEFAULT_BACKLOG_SIZE = 128;

    /**
     * 100 * 1024 = 102400, the default for maxFileSize.
     */
    public static final int DEFAULT_MAX_FILE_SIZE = 100 * 1024;

    public static final int DEFAULT_ACK_EXPIRE = 5;

    public static final int DEFAULT_PING_INTERVAL = 15;

    /**
     * Seeds workerCount.
     */
    public static final int DEFAULT_QUEUE_CAPACITY = 16;

    public static final int DEFAULT_KEEP_ALIVE_TIME = 120;

    /**
     * Seeds threadPoolSize, while backlogSize takes DEFAULT_BACKLOG_SIZE (128).
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 16;

    /**
     * Seeds connectTimeout; requestTimeout has its own constant with the same value, so the two
     * can be changed separately.
     */
    public static final int DEFAULT_TIMEOUT = 30; // second

    /**
     * 发送消息的超时时间,单位：s
     */
    public static final int DEFAULT_REQUEST_TIMEOUT = 30;


}
