/*
 * Wraps a KfLoadingDialog, built once at construction, behind the
 * DialogServiceProvider.LoadingDialog interface. Every public show overload funnels into the
 * private show, which may replace the message, shows the dialog and, for a positive timeout, posts
 * a runnable that calls this wrapper's dismiss. dismiss closes the dialog, then hands that
 * runnable to ThreadUtils.removeCallback before clearing it. Exceptions thrown while showing or
 * dismissing are swallowed.
 */
package com.didi.sdk.business.view.loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.HandlerUtils
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.R
import com.didi.sdk.tools.widgets.loading.DefaultLoadingDialogFactory
import com.didi.sdk.tools.widgets.hundredtwentytwodhwtckfv.KfLoadingDialog
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory

/**
 * @Param msg 加载文案
 * @Param cancelable 是否可以取消
 */
open class KfLoadingDialogWrapper(
    context: Context, msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true, factory: KfLoadingDialogFactory = DefaultLoadingDialogFactory()
) : DialogServiceProvider.LoadingDialog {
    /**
     * Created only on the first timed show; after dismiss it is null until the next timed show.
     */
    protected var mAutoDismissRunnable: Runnable? = null

    @JvmField
    protected var mDialog : KfLoadingDialog? = null

    init {
        // A null msg falls back to the kf_default_loading_tips string resource.
        mDialog = KfLoadingDialog.newInstance(
                context, msg ?: context.resources.getString(R.string.kf_default_loading_tips),
                cancelable, dimEnable, factory
        )
    }

    fun isLoading(): Boolean {
        return mDialog?.isLoading() ?: false
    }

    override fun show(timeout: Long): Dialog? {
        show(null, timeout)
        return mDialog
    }

    override fun isShowing(): Boolean {
        return isLoading()
    }

    override fun getInstance(): Dialog? {
        return mDialog
    }

    override fun show(): Dialog? {
        show(null, 0)
        return mDialog
    }

    override fun show(msg: String?): Dialog? {
        show(msg, 0)
        return mDialog
    }

    private fun show(msg: String? = null, timeout: Long = 0) {
        mDialog?.run {
            try {
                // A null or empty msg keeps the dialog's current message, so show("") shows the
                // existing text.
                if (!TextUtils.isEmpty(msg)) {
                    setMessage(msg)
                }
                show()
                if (timeout > 0) {
                    this@KfLoadingDialogWrapper.ensureAutoDismissRunnable()
                    HandlerUtils.postDelayed(mAutoDismissRunnable, timeout)
                }
            } catch (e: Exception) {
            }

        }
    }

    private fun ensureAutoDismissRunnable() {
        if (null == mAutoDismissRunnable) {
            // The lambda calls the wrapper's dismiss, not the dialog's, so when it fires it also
            // clears this runnable.
            mAutoDismissRunnable = Runnable { dismiss() }
        }
    }

    override fun dismiss() {
        mDialog?.run {
            try {
                // Inside run the receiver is the dialog, so this is the dialog's own dismiss, not
                // a recursive call.
                dismiss()
            } catch (e: Exception) {
            }
        }
        mAutoDismissRunnable?.run {
            ThreadUtils.removeCallback(this)
            mAutoDismissRunnable = null
        }
    }

    companion object {
        /**
         * Java-facing factory; a null factory is replaced with DefaultLoadingDialogFactory.
         */
        @JvmStatic
        fun newInstance(context: Context, msg: String?,
                        cancelable: Boolean = true, dimEnable: Boolean = true,
                        factory: KfLoadingDialogFactory?) = KfLoadingDialogWrapper(
            context, msg, cancelable, dimEnable, factory ?: DefaultLoadingDialogFactory())
    }
}
