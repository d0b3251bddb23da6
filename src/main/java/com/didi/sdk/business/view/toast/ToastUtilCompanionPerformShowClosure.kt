/*
 * Shows one toast when invoked: it drops null or empty messages, gets views from the first
 * available factory, fills in the text and optional icon, then shows them in a horizontally
 * centred CustomToast for the given duration.
 */
package com.didi.sdk.business.view.toast

import android.view.Gravity
import android.view.View
import com.didi.sdk.business.api.ToastFactory
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil

internal class ToastUtilCompanionPerformShowClosure(
    private val msg:String?,
    private val factory: ToastFactory.Creator?,
    private val iconResId: Int?,
    private val duration: Int
): () -> Unit{
    override fun invoke() {
        // A null or empty message shows nothing, so no views are created.
        msg?: return
        if (TextUtil.isEmptyText(msg)) return

        // explicit factory first, then the injected one, then the built-in default
        val creator = factory ?: ToastUtil.injectedFactory ?: ToastUtil.fallbackFactory
        val views = creator.create(ToastUtil.sAppContext)

        views.textView.run {
            // The shown text is passed through toHtmlSimple, while contentDescription keeps the
            // raw message for screen readers.
            text = TextUtil.toHtmlSimple(msg, "#FF3636")
            contentDescription = msg
        }

        views.iconView?.run {
            // A null, zero or negative icon id hides the icon instead of loading it.
            iconResId?.takeIf { it > 0 }?.let {
                ImageLoader.loadInto(ToastUtil.sAppContext, this, it)
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        CustomToast(ToastUtil.sAppContext).run {
            // Qualified: inside run, a bare duration would be the new toast's own (short) one.
            setDuration(this@ToastUtilCompanionPerformShowClosure.duration)
            setView(views.contentView)
            setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
            show()
        }
    }
}
