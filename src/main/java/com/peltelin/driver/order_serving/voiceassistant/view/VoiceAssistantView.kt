package com.peltelin.driver.order_serving.voiceassistant.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter

/**
 * 乘客卡片上方的语音助手卡片：点击开始聆听，展示识别文本与助手的回复
 */
class VoiceAssistantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mStateText = TextView(context)
    private val mContentText = TextView(context)
    private var mPresenter: VoiceAssistantPresenter? = null

    @VoiceAssistantShowType
    var showType: Int = VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT
        private set

    init {
        orientation = VERTICAL
        addView(mStateText)
        addView(mContentText)
        setOnClickListener { mPresenter?.onAssistantClick() }
        show(VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT)
    }

    fun setPresenter(presenter: VoiceAssistantPresenter) {
        mPresenter = presenter
    }

    fun show(@VoiceAssistantShowType type: Int) {
        showType = type
        mStateText.setText(
            when (type) {
                VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN -> R.string.hh_serving_voice_assistant_listening
                VoiceAssistantShowType.SHOW_TYPE_ABNORMAL -> R.string.hh_serving_voice_assistant_abnormal
                else -> R.string.hh_serving_voice_assistant_default
            }
        )
        if (type != VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN) {
            mContentText.text = ""
        }
    }

    /** 识别中的文本 */
    fun showRecognizing(text: String?) {
        mContentText.text = text ?: ""
    }

    /** 助手对指令的回复 */
    fun showReply(reply: String) {
        show(VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT)
        mContentText.text = reply
        visibility = View.VISIBLE
    }

    fun getStateText(): CharSequence = mStateText.text

    fun getContentText(): CharSequence = mContentText.text
}
