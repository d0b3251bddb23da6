package com.peltelin.driver.order_serving.tripend.component.evaluate.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.ServingOmegaUtil

/**
 * 评价卡片中的一个选项：图标 + 文字。问卷答案点击时上报所答问题。
 */
class EvaluateContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconView = NetImageView(context)
    private val textView = KfTextView(context)
    private var oid: String? = null
    private var questionId: String? = null
    private var answerType = -1
    private var answerState = 0
    private var answerText: String? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        iconView.id = R.id.evaluate_content_icon
        textView.id = R.id.evaluate_content_text
        textView.gravity = Gravity.CENTER
        iconView.visibility = View.GONE
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOid(oid: String?) {
        this.oid = oid
    }

    /** 问卷答案：answerType 为问题的回答状态（0 未答可点，1 已答） */
    fun setQuestionData(answerType: Int, answerState: Int, answerText: String?, questionId: String?) {
        this.answerType = answerType
        this.answerState = answerState
        this.answerText = answerText
        this.questionId = questionId
    }

    /** 满意度选项：档位与未选中时的图标 */
    fun setSatisfactionData(stateEvaluate: Int, iconUrl: String?) {
        answerState = stateEvaluate
        if (iconUrl.isNullOrEmpty()) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            iconView.setImageUrl(iconUrl)
        }
    }

    fun setContentText(text: String?) {
        textView.text = text
    }

    fun setContentColor(colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    override fun performClick(): Boolean {
        // Only an open question's answer is reported; satisfaction options and answered questions are not.
        if (answerType == 0 && questionId != null) {
            ServingOmegaUtil.logMaskAnswerClick(oid, answerState, answerText, questionId, answerType)
        }
        return super.performClick()
    }
}
