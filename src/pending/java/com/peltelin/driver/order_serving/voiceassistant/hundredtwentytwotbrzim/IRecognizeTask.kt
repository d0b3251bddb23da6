/*
 * Lifecycle of a recognition task: init returns a task, release unregisters it, and cancellation
 * can skip the callback.
 */
package com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim

interface IRecognizeTask {

    /**
     * 初始化
     */
    fun init(): IRecognizeTask

    /**
     * 注销
     */
    fun release()

    /**
     * 取消Asr识别
     *
     * @param needCallback 是否需要回调
     */
    fun cancelRecognizeTask(needCallback: Boolean)

}
