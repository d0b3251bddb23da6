/*
 * Value object holding one request's type, text parameters, image and output paths, visibility,
 * auto-close flag, message and retry count. Values are collected on the mutable nested Builder
 * through chained setters, then copied into a new RequestConfig by build(). The constructor is
 * private, so build() is the only way to create an instance. The class exposes getters only, so a
 * built config cannot be changed through its own methods. Unset fields keep Java defaults: 0,
 * false or null.
 */
package com.didi.safety.god.core;

/**
 * 请求配置类
 * 使用 Builder 模式构建实例
 */
public class RequestConfig {
    // 请求类型
    private int type;


    // 是否自动关闭
    private boolean autoClose;

    // 提示
    private String message;

    // 参数
    private String params;

    // 图片路径
    private String imagePath;

    // 自定义额外字段
    private String extra;

    // 是否可见
    private boolean visible;

    // 重试次数，默认为 0
    private int retryCount = 0;

    // 输出路径
    private String outputPath;

    // 私有构造函数，强制通过 Builder 构建对象
    private RequestConfig(Builder builder) {
        // Copies each Builder field by value. Later calls on the same Builder therefore do not
        // change configs it already built.
        this.type = builder.type;
        this.autoClose = builder.autoClose;
        this.message = builder.message;
        this.params = builder.params;
        this.imagePath = builder.imagePath;
        this.extra = builder.extra;
        this.visible = builder.visible;
        this.retryCount = builder.retryCount;
        this.outputPath = builder.outputPath;
    }

    // 构建器类，用于链式设置参数
    public static final class Builder {
        /**
         * Mirrors the outer fields one to one; a field added to one side must be added to the
         * other and copied in the constructor.
         */
        private int type;
        private String params;
        private String outputPath;
        private String imagePath;
        private String extra;
        private boolean visible;
        private boolean autoClose;

        private String message;
        private int retryCount = 0;

        /**
         * 设置额外字段
         *
         * @param extra 自定义字符串
         * @return Builder 实例，支持链式调用
         */
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 设置图片路径
         *
         * @param imagePath 图片路径
         * @return Builder 实例，支持链式调用
         */
        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * 设置参数
         *
         * @param params 参数字符串
         * @return Builder 实例，支持链式调用
         */
        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        /**
         * 设置请求类型
         *
         * @param type 请求类型整数值
         * @return Builder 实例，支持链式调用
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置是否可见
         *
         * @param enable 是否可见
         * @return Builder 实例，支持链式调用
         */
        public Builder setVisible(boolean enable) {
            this.visible = enable;
            return this;
        }
        public Builder setAutoClose(boolean autoClose){
            this.autoClose = autoClose;
            return this;
        }
        public Builder setMessage(String message){
            this.message = message;
            return this;
        }
        /**
         * No range check is made, so a negative count is stored as given.
         */
        public Builder setRetryCount(int retryCount){
            this.retryCount = retryCount;
            return this;
        }
        public Builder setOutputPath(String outputPath){
            this.outputPath = outputPath;
            return this;
        }
        /**
         * Each call returns a new, separate instance built from the Builder's current values, so
         * one Builder can produce several configs.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }


    }

    /**
     * 获取请求类型码
     *
     * @return 请求类型整数值
     */
    public int getType() {
        return type;
    }

    public boolean isAutoClose() {
        return autoClose;
    }
    /**
     * Returns null if setMessage was never called.
     */
    public String getMessage(){
        return message;
    }
    /**
     * 获取图片路径
     *
     * @return 图片路径，若未设置则为 null
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * 获取参数
     *
     * @return 参数字符串
     */
    public String getParams() {
        // Returns null if setParams was never called. The text is stored as given and never parsed
        // here.
        return params;
    }

    /**
     * 获取是否可见
     *
     * @return 是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 获取自定义字段
     *
     * @return 自定义字符串内容
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Returns 0 unless setRetryCount was called.
     */
    public int getRetryCount(){
        return retryCount;
    }
    /**
     * Returns null if setOutputPath was never called.
     */
    public String getOutputPath(){
        return outputPath;
    }

}
