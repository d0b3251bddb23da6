package com.didi.sdk.business.view.dialog

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.view.dialog.hh.base.AbsDialogFragment
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFactory
import com.didi.sdk.business.view.dialog.hh.center_style.HHNoticeDialogFactory
import com.didi.sdk.business.view.loading.KfLoadingDialogWrapper
import com.didi.sdk.tools.utils.ActivityChecker
import java.util.concurrent.ConcurrentHashMap

/**
 * The dialog service: a dialog's style picks its factory (STYLE_BOTTOM: the HH bottom dialog,
 * STYLE_CENTER: the HH centre notice dialog; others as registered), the fragment is shown on
 * the activity; loading dialogs are [KfLoadingDialogWrapper]s.
 */
class DialogServiceProviderImpl : DialogServiceProvider {

    companion object {
        const val STYLE_BOTTOM = 0
        const val STYLE_CENTER = 1
        private const val TAG = "DialogServiceProviderImpl"
    }

    private val factories = ConcurrentHashMap<Int, DialogServiceProvider.DialogFactory>().apply {
        put(STYLE_BOTTOM, HHDialogFactory())
        put(STYLE_CENTER, HHNoticeDialogFactory())
    }

    @Volatile
    private var callback: DialogServiceProvider.Callback? = null

    override fun showDialog(activity: Activity, info: DialogServiceProvider.DialogInfo): Fragment? {
        val host = activity as? FragmentActivity ?: return null
        if (ActivityChecker.isActivityInvalid(host)) return null
        val factory = factories[info.style] ?: factories[STYLE_BOTTOM]!!
        val fragment = factory.create(info)
        return try {
            when (fragment) {
                is AbsDialogFragment -> fragment.show(host)
                is DialogFragment -> fragment.also { it.show(host.supportFragmentManager, "dialog_${it.hashCode()}") }
                else -> null
            }
        } catch (e: IllegalStateException) {
            Logger2.getInstance().error(TAG, "cannot show dialog", e)
            null
        }
    }

    override fun createLoadingDialog(context: Context, msg: String?, cancelable: Boolean): DialogServiceProvider.LoadingDialog =
        KfLoadingDialogWrapper(context, msg, cancelable)

    override fun registerFactory(style: Int, factory: DialogServiceProvider.DialogFactory) {
        factories[style] = factory
    }

    override fun getCallback(): DialogServiceProvider.Callback? = callback

    override fun setCallback(callback: DialogServiceProvider.Callback?) {
        this.callback = callback
    }
}
