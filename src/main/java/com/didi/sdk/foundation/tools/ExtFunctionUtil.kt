/*
 * Extension helpers that turn resource ids into strings, colors, drawables and pixel sizes via the
 * app context from SpiDepsApi, convert dp to pixels, inflate layouts through one shared inflater,
 * fetch owner-scoped ViewModels and parse color strings. Since they are members, callers need an
 * instance in scope, as with(ExtFunctionUtil()) { ... }.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    /**
     * Ids of zero or below return an empty string without a resource lookup.
     */
    fun Int.getAsString(): String = if (this <= 0) "" else SpiDepsApi.getAppContext().getString(this)

    fun Int.getAsString(vararg params: Any?): String = if (this <= 0) "" else SpiDepsApi.getAppContext().resources.getString(this, *params)

    /**
     * Non-positive ids give 0 instead of a lookup.
     */
    @ColorInt
    fun Int.getAsColor() = if (this <= 0) 0 else SpiDepsApi.getAppContext().resources.getColor(this)

    fun Int.getAsDrawable(): Drawable = SpiDepsApi.getAppContext().resources.getDrawable(this)

    fun Int.getAsPixels() = SpiDepsApi.getAppContext().resources.getDimensionPixelSize(this)

    /**
     * Uses system display metrics and truncates, so at density 1.5, 3 dp gives 4.5, then 4.
     */
    fun Number.dp2px() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

    companion object {
        // Created on first use from the app context and shared by both inflate helpers.
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(SpiDepsApi.getAppContext()) }
    }

    fun Int.inflate(
        parent: ViewGroup? = null,
        attachToParent: Boolean = false
    ) = layoutInflater.inflate(this, parent, attachToParent)


    fun <T : View> ViewGroup.inflate(
        @LayoutRes layout: Int,
        attachToParent: Boolean = false
    ): T = layoutInflater.inflate(layout, this, attachToParent) as T

    /**
     * The provider hands back the same instance per owner and class, so configLiveData runs again
     * on each call.
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        val viewModel = ViewModelProvider(this)[T::class.java]
        configLiveData(viewModel)
        return viewModel
    }

    inline fun <reified T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        configLiveData: T.() -> Unit = {}
    ): T {
        val viewModel = ViewModelProvider(owner).get(T::class.java)
        configLiveData(viewModel)
        return viewModel
    }

    // Falls back to [default] when the string is null or not a valid color.
    @ColorInt
    fun String?.parseAsColor(@ColorInt default: Int = 0): Int =
        this?.let {
            // Any exception from parseColor, such as an unknown name, yields default.
            runCatching { Color.parseColor(it) }.getOrDefault(default)
        } ?: default

}
