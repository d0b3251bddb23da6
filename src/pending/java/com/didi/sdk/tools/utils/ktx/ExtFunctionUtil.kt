/*
 * Kotlin extension helpers for resolving resources through AppContext.get(), converting dp to
 * pixels, parsing color strings, inflating layouts and fetching ViewModels. They are member
 * extensions of ExtFunctionUtil, so an instance must be in scope, for example through with(...).
 * Both inflate helpers share one lazily created LayoutInflater.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {
    companion object {

        @JvmStatic
        private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(AppContext.get()) }
    }

    fun @receiver:StringRes Int.getAsString(): String {
        // Ids of zero or below return "" without touching resources, so 0.getAsString() gives "".
        return if (this <= 0) "" else {
            AppContext.get().getString(this)
        }
    }

    fun @receiver:StringRes Int.getAsString(vararg params: Any?): String {
        return if (this <= 0) "" else {
            AppContext.get().resources.getString(this, *params)
        }
    }

    fun @receiver:ColorRes Int.getAsColor(): Int {
        return if (this <= 0) Color.TRANSPARENT else {
            AppContext.get().resources.getColor(this)
        }
    }

    fun @receiver:DrawableRes Int.getAsDrawable(): Drawable {
        return AppContext.get().resources.getDrawable(this)
    }

    fun @receiver:DimenRes Int.getAsPixels(): Int {
        return AppContext.get().resources.getDimensionPixelSize(this)
    }

    fun Number.dp2px(): Int {
        // Uses the system display metrics, not the app context; toInt truncates, so 3.dp2px() at
        // density 1.5 gives 4.5, then 4.
        val value = toFloat()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun String?.parseAsColor(@ColorInt default: Int = Color.TRANSPARENT) =
        if (this == null) default else try {
            Color.parseColor(this)
        } catch (t: Throwable) {
            default
        }

    fun @receiver:LayoutRes Int.inflate(
        parent: ViewGroup? = null, attachToParent: Boolean = false
    ): View = layoutInflater.inflate(this, parent, attachToParent)

    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        // The cast to T is not checked here; a wrong T fails only where the caller uses the result
        // as T.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }


    inline fun <reified T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}
    ): T {
        // The provider returns the owner's existing instance of T if there is one, so
        // configLiveData runs again on every call.
        return ViewModelProvider(owner).get(T::class.java).apply {
            configLiveData.invoke(this)
        }
    }

    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        return ViewModelProvider(this).get(T::class.java).apply {
            configLiveData.invoke(this)
        }
    }


}
