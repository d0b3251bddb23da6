package com.peltelin.driver.order_serving.voiceassistant.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.Logger2
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantHelper
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantShowType
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView

/**
 * 语音助手卡片：点击后开始识别，再次点击结束说话；识别结果命中指令时展示助手的回复
 */
class VoiceAssistantPresenter(val mContext: Context) : IAssistantRecognizeCallback {

    companion object {
        /** 语音助手的激活类型 */
        const val ACTIVATE_TYPE = "<assistant>"
    }

    private val mMainHandler = Handler(Looper.getMainLooper())
    private var mView: VoiceAssistantView? = null
    private var mTask: IAssistantRecognizeTask? = null
    private var mListening = false

    fun setView(view: VoiceAssistantView) {
        view.setPresenter(this)
        mView = view
    }

    fun onCreatePage() {
        mTask = VoiceAssistantHelper.createTask(this)
    }

    fun onDestroyPage() {
        VoiceAssistantHelper.releaseTask(mTask)
        mTask = null
        mListening = false
        mView = null
    }

    fun isListening(): Boolean = mListening

    /**
     * First click starts listening; a click while listening ends the speech and asks for the result.
     */
    fun onAssistantClick() {
        if (mListening) {
            stopListen()
        } else {
            startListen()
        }
    }

    fun startListen() {
        val task = mTask ?: return
        mListening = true
        VoiceAssistantHelper.recognize(task, System.currentTimeMillis(), null, 0, 0, 0, listOf(ACTIVATE_TYPE))
    }

    fun stopListen() {
        if (!mListening) {
            return
        }
        mListening = false
        VoiceAssistantHelper.setNeedCallback(mTask, true)
    }

    override fun onRecognizeStart(timestamp: Long) {
        mMainHandler.post { mView?.show(VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN) }
    }

    override fun onRecognizeNbest(timestamp: Long, nbest: String?) {
        mMainHandler.post { mView?.showRecognizing(nbest) }
    }

    override fun onRecognizeResult(
        timestamp: Long,
        processId: String?,
        nbest: String?,
        priority: Int,
        intention: String?,
        recognizeTime: Int,
        sessionId: Int
    ) {
        Logger2.getLogger().info(VoiceAssistantHelper.TAG, "VoiceAssistantPresenter -> result: $nbest, reply: $intention")
        mListening = false
        mMainHandler.post {
            // Without a matched command there is no reply, and the card goes back to its default.
            if (intention.isNullOrEmpty()) {
                mView?.show(VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT)
            } else {
                mView?.showReply(intention)
            }
        }
    }

    override fun onRecognizeError(
        timestamp: Long,
        priority: Int,
        processId: String?,
        isNoSpeak: Boolean,
        isNetError: Boolean
    ) {
        Logger2.getLogger().info(VoiceAssistantHelper.TAG, "VoiceAssistantPresenter -> error, noSpeak=$isNoSpeak, netError=$isNetError")
        mListening = false
        mMainHandler.post {
            mView?.show(
                if (isNetError) VoiceAssistantShowType.SHOW_TYPE_ABNORMAL
                else VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT
            )
        }
    }
}
