package com.didi.sdk.tools.widgets.hundredtwentytwodhwtckfv

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory

/**
 * A loading dialog: the factory's content with a message; cancelable by back when allowed.
 */
class KfLoadingDialog private constructor(
    context: Context, message: String, cancelable: Boolean, dimEnable: Boolean, factory: KfLoadingDialogFactory
) : Dialog(context) {

    private val messageView: TextView?

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val content: View = factory.createContentView(context)
        setContentView(content)
        messageView = factory.findMessageView(content)
        messageView?.text = message
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!dimEnable) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun setMessage(msg: String?) {
        messageView?.text = msg
    }

    fun getMessage(): CharSequence? = messageView?.text

    fun isLoading(): Boolean = isShowing

    companion object {
        @JvmStatic
        fun newInstance(context: Context, message: String, cancelable: Boolean, dimEnable: Boolean,
                        factory: KfLoadingDialogFactory): KfLoadingDialog =
            KfLoadingDialog(context, message, cancelable, dimEnable, factory)
    }
}
