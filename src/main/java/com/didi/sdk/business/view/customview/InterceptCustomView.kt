package com.didi.sdk.business.view.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.customview.model.InterceptCustomModel
import com.didi.sdk.business.view.customview.view.InterceptEndOffCustomView

/**
 * The custom part of an intercept dialog: holds the dialog's custom view data and tells the
 * dialog when the driver closes it from inside.
 */
open class InterceptCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnInterceptCustomActionListener {
        fun onClose()
    }

    var data: DialogServiceProvider.DialogInfo.CustomView? = null
        private set

    private var listener: OnInterceptCustomActionListener? = null

    open fun setData(customView: DialogServiceProvider.DialogInfo.CustomView?) {
        data = customView
        removeAllViews()
        // An intercept card's model is drawn by the end-off card; its button closes the dialog.
        val model = customView?.customViewData as? InterceptCustomModel ?: return
        val card = InterceptEndOffCustomView(context)
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        card.updateUi(model)
        card.setOnInterceptCustomActionListener(object : InterceptEndOffCustomView.OnInterceptCustomActionListener {
            override fun onButtonClick() {
                close()
            }
        })
    }

    fun setOnInterceptCustomActionListener(l: OnInterceptCustomActionListener?) {
        listener = l
    }

    /** Closes the dialog this view is in. */
    fun close() {
        listener?.onClose()
    }
}
