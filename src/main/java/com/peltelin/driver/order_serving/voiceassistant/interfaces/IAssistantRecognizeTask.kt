package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * Extends IRecognizeTask so the helper's setNeedCallback and releaseTask also accept assistant
 * tasks.
 */
interface IAssistantRecognizeTask : IRecognizeTask {
    /**
     * Starts recognition for the current task.
     *
     * @param timestamp timestamp
     * @param processId process id
     * @param priority priority
     * @param recognizeTime recognize time
     * @param robotId robot id
     * @param recognitionList recognition list
     */
    fun recognize(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    )
}
