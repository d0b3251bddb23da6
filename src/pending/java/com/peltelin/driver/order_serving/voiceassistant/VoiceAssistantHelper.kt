/*
 * Wraps recognition tasks and the audio source behind one object. It builds a task around a
 * callback, then starts, cancels and releases that task, and it creates the default audio source.
 * Each task call is a safe call, so a null task is ignored.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

object VoiceAssistantHelper {
    const val TAG="VoiceAssistantHelper -> "

    fun createAssistantRecognizeTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // Each call builds a new task; none is cached here.
        return AssistantRecognizeTask(callback).build()
    }

    /**
     * 开始语音识别
     *
     * @param timestamp        识别结果来源的数据时间戳，用于打位
     * @param processId        Sug返回的procid
     * @param priority         前方人数或其它
     * @param recognizeTime    录音时长，。如果已知具体识别时长则传入具体时长，未完全确定的传0；
     * @param robotId          如果来源service/robot，需要传入机器人ID；
     * @param recognitionList  sug返回的识别短语列表
     */
    fun performStartAsr(
        task: IAssistantRecognizeTask?,
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?) {

        // The recognition list is copied into a new mutable list before it is handed on; a null
        // list stays null.
        task?.startAsr(timestamp, processId, priority, recognizeTime, robotId,  recognitionList?.toMutableList())
    }

    /**
     * 取消此次语音识别
     *
     * @param needCallback 是否需要回调
     */
    fun performCancelTask(task: IRecognizeTask?, needCallback : Boolean) {
        task?.cancel(needCallback)
    }

    /**
     * 释放识别实例的资源
     */
    fun performRelease(task: IRecognizeTask?) {
        task?.release()
    }


    fun createAudioSource() : IVoiceDataSource?{
        // Returns null when the recorder cannot be prepared, so check the result before use.
        return DefaultAudioSource.create()
    }

}
