package com.peltelin.driver.order_serving.tripend.component.evaluate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.widgets.BaseDialogFragment
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.tripend.component.evaluate.ConstantEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.SubCommitListener
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackSatisfaction
import com.peltelin.driver.order_serving.tripend.component.evaluate.request.EvaluateRequest

/**
 * 未评价时的评价弹窗：列出满意度各档，点击一档即提交该档。
 */
class DialogUnEvaluateFragment : BaseDialogFragment() {

    private var listener: SubCommitListener? = null

    fun setListener(listener: SubCommitListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val satisfaction = args.getSerializable(ConstantEvaluate.DATA_FEEDBACK_SATISFACTION_KEY) as FeedbackSatisfaction?
        val orderId = args.getString(ConstantEvaluate.ORDER_ID_KEY)
        val context = inflater.context

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = KfTextView(context)
        title.id = R.id.evaluate_dialog_title
        title.text = satisfaction?.titleEvaluate
        root.addView(title)

        val options = LinearLayout(context)
        options.id = R.id.evaluate_dialog_options
        options.orientation = LinearLayout.HORIZONTAL
        root.addView(options)
        for (content in satisfaction?.contentEvaluateCollection ?: emptyList()) {
            if (content == null) continue
            val option = EvaluateContentView(context)
            option.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            option.setSatisfactionData(content.stateEvaluate, content.iconUnchoseUrl)
            option.setContentText(content.iconText)
            option.setOnClickListener {
                if (orderId.isNullOrEmpty()) return@setOnClickListener
                option.isEnabled = false
                EvaluateRequest().submitEvaluate(orderId, content.stateEvaluate, null,
                    object : NetRequestCallback<BaseNetResponse> {
                        override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                            listener?.onSubmitCommit()
                            dismissAllowingStateLoss()
                        }

                        override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                            option.isEnabled = true
                            Logger2.getInstance().info("DialogUnEvaluateFragment -> submit evaluate failed")
                        }
                    })
            }
            options.addView(option)
        }
        return root
    }
}
