package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

/**
 * Stateless facade; every task method here tolerates a null task and then does nothing.
 */
object VoiceAssistantHelper {
    /**
     * Returns the default audio data source.
     *
     * @return default audio source, or `null`
     */
    fun getVoiceDataSource(): IVoiceDataSource? {
        // Callers must handle a null source.
        return DefaultAudioSource.instance()
    }

    /**
     * Creates a voice assistant recognition task.
     *
     * @param callback recognition callback for the created task
     * @return initialized recognition task
     */
    fun createTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // The task is initialized before it is returned, so callers never receive an uninitialized
        // task.
        return AssistantRecognizeTask(callback).init()
    }

    /**
     * Starts recognition for the given task.
     *
     * @param task target task
     * @param timestamp timestamp
     * @param processId process id
     * @param priority priority
     * @param recognizeTime recognize time
     * @param robotId robot id
     * @param recognitionList recognition list
     */
    fun recognize(
        task: IAssistantRecognizeTask?,
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        // With a null task nothing is recognized and no error is raised.
        task?.recognize(timestamp, processId, priority, recognizeTime, robotId, recognitionList)
    }

    /**
     * Sets whether the task needs a callback.
     *
     * @param task target task
     * @param needCallback whether a callback is needed
     */
    fun setNeedCallback(
        task: IRecognizeTask?,
        needCallback: Boolean
    ) {
        // Null task makes this a no-op, so it is safe to call before creation or after release.
        task?.setNeedCallback(needCallback)
    }

    /**
     * Releases task resources.
     *
     * @param task target task
     */
    fun releaseTask(task: IRecognizeTask?) {
        // Null task makes this a no-op; callers can release unconditionally.
        task?.release()
    }

    const val TAG = "VoiceAssistantHelper -> "

}
