package com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim

/**
 * Adds the call that starts recognition to the basic task lifecycle.
 */
interface IAssistantRecognizeTask: IRecognizeTask {


    /**
     * 启动asr识别
     *
     * @param timestamp
     * @param processId
     * @param priority
     * @param recognizeTime
     * @param robotId
     * @param recognitionList
     */
    fun startAsr(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: MutableList<String?>?
    )
}
