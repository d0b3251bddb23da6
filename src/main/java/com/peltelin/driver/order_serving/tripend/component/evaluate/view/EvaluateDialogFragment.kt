package com.peltelin.driver.order_serving.tripend.component.evaluate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.widgets.BaseDialogFragment
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.tripend.component.evaluate.ConstantEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateRecyclerViewAdapter
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.request.EvaluateRequest

/**
 * 满意度评价弹窗：所选档位的说明与标签。未评价时可勾选标签并提交，已评价时标签只读。
 */
class EvaluateDialogFragment : BaseDialogFragment() {

    private var refreshCallback: (() -> Unit)? = null
    private var adapter: EvaluateRecyclerViewAdapter? = null

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val isEvaluated = args.getInt(ConstantEvaluate.IS_EVALUATED_KEY, ConstantEvaluate.STATE_ZERO)
        val content = args.getSerializable(ConstantEvaluate.DATA_EVALUATE_KEY) as ContentEvaluate?
        val orderId = args.getString(ConstantEvaluate.ORDER_ID_KEY)
        val context = inflater.context

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = KfTextView(context)
        title.id = R.id.evaluate_dialog_title
        title.text = if (isEvaluated == ConstantEvaluate.STATE_ONE) content?.explainText else content?.iconText
        root.addView(title)

        val tags = RecyclerView(context)
        tags.id = R.id.evaluate_dialog_tags
        tags.layoutManager = LinearLayoutManager(context)
        val tagAdapter = EvaluateRecyclerViewAdapter(context, isEvaluated)
        tagAdapter.setTags(content?.tagList)
        tags.adapter = tagAdapter
        adapter = tagAdapter
        root.addView(tags, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val submit = Button(context)
        submit.id = R.id.evaluate_dialog_submit
        submit.setText(R.string.hh_main_evaluate_submit)
        // An order already evaluated is only shown; there is nothing to submit.
        if (isEvaluated == ConstantEvaluate.STATE_ONE || content == null || orderId.isNullOrEmpty()) {
            submit.visibility = View.GONE
        }
        submit.setOnClickListener {
            submit.isEnabled = false
            EvaluateRequest().submitEvaluate(orderId!!, content!!.stateEvaluate, tagAdapter.selectedTags,
                object : NetRequestCallback<BaseNetResponse> {
                    override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                        refreshCallback?.invoke()
                        dismissAllowingStateLoss()
                    }

                    // The dialog stays open so the driver can submit again.
                    override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                        submit.isEnabled = true
                        Logger2.getInstance().info("EvaluateDialogFragment -> submit evaluate failed")
                    }
                })
        }
        root.addView(submit)
        return root
    }
}
