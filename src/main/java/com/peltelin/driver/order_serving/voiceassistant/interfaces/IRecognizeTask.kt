package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * Base task lifecycle: init returns the instance to use, and release ends its use.
 */
interface IRecognizeTask {
    /**
     * Sets whether the task needs a callback.
     *
     * @param needCallback callback flag
     */
    fun setNeedCallback(needCallback: Boolean)

    /**
     * Initializes the task.
     *
     * @return initialized task instance
     */
    fun init(): IRecognizeTask

    /**
     * Releases task resources.
     */
    fun release()
}
