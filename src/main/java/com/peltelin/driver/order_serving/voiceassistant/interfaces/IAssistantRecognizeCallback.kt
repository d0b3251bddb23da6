package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音助手识别过程的回调
 */
interface IAssistantRecognizeCallback {

    /**
     * 识别已开始，可以说话
     */
    fun onRecognizeStart(timestamp: Long)

    /**
     * 识别中的中间结果
     */
    fun onRecognizeNbest(timestamp: Long, nbest: String?)

    /**
     * 识别结束
     *
     * @param nbest      识别出的文本
     * @param intention  命中指令时服务端给出的回复
     * @param sessionId  机器人id
     */
    fun onRecognizeResult(
        timestamp: Long,
        processId: String?,
        nbest: String?,
        priority: Int,
        intention: String?,
        recognizeTime: Int,
        sessionId: Int
    )

    /**
     * 识别失败
     *
     * @param isNoSpeak  未检测到说话
     * @param isNetError 网络错误
     */
    fun onRecognizeError(
        timestamp: Long,
        priority: Int,
        processId: String?,
        isNoSpeak: Boolean = false,
        isNetError: Boolean = false
    )
}
