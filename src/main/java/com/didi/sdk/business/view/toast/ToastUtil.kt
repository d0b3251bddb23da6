/*
 * Static toast entry points that callers reach through ToastUtil.showX() from Java or Kotlin.
 * initialize must run first: it stores the application context and an optional factory in
 * companion state. showShortText, showShortRes, showLongText and showLongRes build a platform
 * Toast directly on the calling thread. The Plain, Info, Confirm and Error variants funnel into
 * performShow, which packs message, icon, duration and factory into a closure posted through
 * Schedulers. Their icons load lazily from raw resources, and the Plain variants pass ICON_NONE
 * instead.
 */
package com.didi.sdk.business.view.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.didi.sdk.business.api.OrderTracker
import com.didi.sdk.business.api.ToastApi
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.api.ui.toast.ToastStyle
import com.didi.sdk.tools.utils.Schedulers

class ToastUtil private constructor() {
    companion object {
        /**
         * Passed as the icon argument by the Plain variants in place of a loaded icon.
         */
        private const val ICON_NONE = -1

        /**
         * Created once, when the companion is first touched, and exposed only through
         * fallbackFactory.
         */
        internal val DEFAULT_FACTORY = DefaultToastFactory()

        /**
         * Overwritten on every initialize call, so calling initialize again without a factory
         * clears one set earlier.
         */
        internal var sInjectedFactory: ToastApi.ToastFactory? = null

        /**
         * Reading this before initialize throws UninitializedPropertyAccessException, which
         * isInitialized lets callers check for first.
         */
        internal lateinit var sAppContext: Context

        internal val injectedFactory: ToastApi.ToastFactory?
            get() = sInjectedFactory

        internal val fallbackFactory: ToastApi.ToastFactory
            get() = DEFAULT_FACTORY

        /** Whether initialize ran, so the show methods have a context. */
        @JvmStatic
        fun isInitialized(): Boolean = ::sAppContext.isInitialized

        /** Whether the app's toast style is the HH one (the icons follow it). */
        @JvmStatic
        fun isHhStyle(): Boolean =
            ToastHelper.getInstance().toastStyle?.type == ToastStyle.TYPE_HH

        /**
         * Loaded on first access, not at class load. The Info methods read it on the caller's
         * thread before posting, so a failing getOrThrow throws out of the show call itself.
         * Because Kotlin's lazy does not cache a failed initializer, the load is tried again on
         * the next call.
         */
        private val ICON_INFO by lazy {
            BoardCardSdk.models().icon(R.raw.v4_ic_toast_info).getOrThrow()
        }

        @JvmStatic
        @JvmOverloads
        fun initialize(context: Context, factory: ToastApi.ToastFactory? = null){
            // Keeping applicationContext means an Activity passed here is not retained by this
            // static field.
            sAppContext = context.applicationContext
            sInjectedFactory = factory
        }

        @JvmStatic
        @JvmOverloads
        fun showShortText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            // Shows immediately on the calling thread and bypasses performShow, so no icon is
            // involved.
            Toast.makeText(sAppContext, msg, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        @JvmOverloads
        fun showShortRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ){
            // The resource id goes straight to makeText, which resolves it against the stored
            // context.
            Toast.makeText(sAppContext, resId, Toast.LENGTH_SHORT).show()
        }

        /**
         * 系统Toast
         */
        @JvmStatic
        @JvmOverloads
        fun showLongText(
            msg: String?,
        ){
            Toast.makeText(sAppContext, msg, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        @JvmOverloads
        fun showLongRes(
            @StringRes resId: Int,
        ){
            Toast.makeText(sAppContext, resId, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        @JvmOverloads
        fun showPlainLongText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ) {
            performShow(msg, ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showPlainLongRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ) {
            // The string is resolved here, on the caller's thread and before anything is posted.
            // An unknown resId therefore throws Resources.NotFoundException from this call, and
            // every Res variant below behaves the same way.
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_NONE, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showPlainShortText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ) {
            performShow(msg, ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showPlainShortRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ) {
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_NONE, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showInfo(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            // The first Info call triggers ICON_INFO's lazy load, for example the first
            // showInfo("Saved").
            performShow(msg, ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showInfoLongText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ) {
            performShow(msg, ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showInfoLongRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_INFO, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showInfoRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_INFO, Toast.LENGTH_SHORT, factory)
        }

        /**
         * Loaded lazily on the first Confirm call, with the same retry-on-failure behaviour as
         * ICON_INFO.
         */
        private val ICON_CONFIRM by lazy {
            BoardCardSdk.models().icon(R.raw.v4_ic_toast_confirm).getOrThrow()
        }

        @JvmStatic
        @JvmOverloads
        fun showConfirmText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showConfirmRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showConfirmLong(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showConfirmLongRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_CONFIRM, Toast.LENGTH_LONG, factory)
        }

        /**
         * Loaded lazily on the first Error call, with the same retry-on-failure behaviour as
         * ICON_INFO.
         */
        private val ICON_ERROR by lazy {
            BoardCardSdk.models().icon(R.raw.v4_ic_toast_error).getOrThrow()
        }

        @JvmStatic
        @JvmOverloads
        fun showErrorText(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            performShow(msg, ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showErrorRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null,
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_ERROR, Toast.LENGTH_SHORT, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showErrorLong(
            msg: String?,
            factory: ToastApi.ToastFactory? = null,
        ){
            performShow(msg, ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        @JvmOverloads
        fun showErrorLongRes(
            @StringRes resId: Int,
            factory: ToastApi.ToastFactory? = null
        ){
            val msg = sAppContext.getString(resId)
            performShow(msg, ICON_ERROR, Toast.LENGTH_LONG, factory)
        }

        @JvmStatic
        private fun performShow(msg: String?,
                                @DrawableRes
                                iconResId: Int?,
                                duration: Int,
                                factory: ToastApi.ToastFactory?) {
            // The closure takes its arguments in the order message, factory, icon, duration, which
            // differs from this method's parameter order. Keep that order if either signature
            // changes. Display happens inside the posted closure, not in this method, and a null
            // factory is passed through unchanged.
            Schedulers.post(ToastUtilCompanionPerformShowClosure(msg, factory, iconResId, duration))
        }

        /**
         * 当前状态为空或状态值不为 1 时返回 true
         */
        @JvmStatic
        fun shouldUseDefaultToast(): Boolean {
            return OrderTracker.get().currentState()?.status != 1
        }
    }
}
