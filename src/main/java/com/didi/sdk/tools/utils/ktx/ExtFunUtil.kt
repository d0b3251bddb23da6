/*
 * Extension helpers for Android UI code. They parse color strings with fallbacks, resolve colors,
 * strings, dimensions and drawables through the context held by AppContextHolder, and convert dp
 * to pixels. They also fill or hide TextViews, build colored spans, fetch ViewModels, inflate
 * layouts, and set fills, corners and strokes on a GradientDrawable. The Navigation helpers share
 * one pattern: check whether the fragment is still usable, then run the call inside runCatching so
 * that any exception becomes a null result.
 */
package com.didi.sdk.tools.utils.ktx

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.tools.utils.TextUtil

fun String?.parseColorOrDefault(@ColorInt default: Int = Color.TRANSPARENT): Int {
    // A null receiver returns the default without parsing. Color.parseColor throws on malformed
    // input, and runCatching turns that into the default, so "abc" yields the default while
    // "#FF0000" parses.
    val target = this ?: return default
    return kotlin.runCatching { Color.parseColor(target) }.getOrDefault(default)
}

fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int {
    // The fallback is resolved eagerly, even when the string parses, and a non-positive id
    // resolves to 0.
    val defValue = default.resolveColorRes()
    val target = this ?: return defValue
    return kotlin.runCatching { Color.parseColor(target) }.getOrDefault(defValue)
}

fun Int.resolveColorRes(): Int {
    // An id of zero or below is treated as "no resource" and yields 0 instead of a resource
    // lookup.
    if (this <= 0) {
        return 0
    }
    return ContextCompat.getColor(AppContextHolder.getContext(), this)
}

fun Int.getStringOrEmpty(): String {
    // The same guard applies here: an id of zero or below gives an empty string rather than a
    // lookup.
    if (this <= 0) {
        return ""
    }
    return AppContextHolder.getContext().getString(this)
}

fun Int.getStringFormatted(vararg params: Any?): String {
    if (this <= 0) {
        return ""
    }
    // The params are spread as format arguments, and a mismatch between them and the format string
    // is not caught here.
    return AppContextHolder.getContext().resources.getString(this, *params)
}

/**
 * Unlike the helpers above, this has no guard, so an invalid id reaches getDimensionPixelSize
 * directly.
 */
fun Int.dimenToPixelSize() = AppContextHolder.getContext().resources.getDimensionPixelSize(this)

@JvmOverloads
fun Int.getTintedDrawable(@ColorInt colorInt: Int? = null): Drawable? {
    // A missing drawable gives null, and without a color the loaded drawable is returned
    // untouched.
    val resolveDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), this) ?: return null
    if (colorInt == null) {
        return resolveDrawable
    }
    // mutate() gives this drawable its own state, so the tint does not spread to other drawables
    // that share constant state from the same resource.
    return resolveDrawable
        .mutate()
        .let {
            DrawableCompat.setTint(it, colorInt)
            it
        }
}

@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    val resolveDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), this) ?: return null
    return resolveDrawable
        .mutate()
        .also {
            // The alpha is clamped to 0..1 and scaled to 0..255 with truncation: 0.5 gives 127,
            // 1.7 gives 255 and -0.2 gives 0.
            val ratio = when {
                alpha > 1f -> 1f
                alpha < 0f -> 0f
                else -> alpha
            }
            it.alpha = (255 * ratio).toInt()
        }
}

@JvmOverloads
fun Int.getTintedDrawableRes(@ColorRes colorResId: Int? = null): Drawable? {
    val resolveDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), this) ?: return null
    if (colorResId == null) {
        return resolveDrawable
    }
    return resolveDrawable
        .mutate()
        .let {
            // The color id goes through resolveColorRes, so an id of 0 or below tints with color
            // 0.
            DrawableCompat.setTint(it, colorResId.resolveColorRes())
            it
        }
}

/**
 * This uses the system display metrics rather than a context, and it truncates the result: 1 dp at
 * density 2.75 gives 2.75, which becomes 2.
 */
fun Number.dpToPxInt(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun Number.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, toFloat(),
        Resources.getSystem().displayMetrics
    )
}

// Shows the text and returns it, or hides the view and returns Unit when the text is empty.
@JvmOverloads
fun TextView.setTextOrHide(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null
): Any {
    // Emptiness is judged by TextUtil.isEmpty on the string form of the text.
    val target = str?.takeUnless { TextUtil.isEmpty(it.toString()) }
    if (target != null) {
        setText(target)
        styleSetter?.invoke(this)
        isVisible = true
        // Any callers can use the result to tell the cases apart: the shown text on success, or
        // Unit when the view was hidden.
        return target
    } else {
        isVisible = false
        return Unit
    }
}

@JvmOverloads
fun TextView.setTextWithCallbacks(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null, emptyStyleSetter: ((TextView) -> Unit)? = null): Any? {
    val target = str?.takeUnless { TextUtil.isEmpty(it.toString()) }
    if (target != null) {
        setText(target)
        styleSetter?.invoke(this)
        return target
    } else {
        // The text is cleared but visibility is left as it is. The result is whatever
        // emptyStyleSetter returns, or null when no setter was given.
        setText("")
        return emptyStyleSetter?.invoke(this)
    }
}

fun String?.toSymbolSpannable(targetSymbol: String, @ColorInt color: Int): Spannable {
    // A null receiver and a null result from TextUtil both end in an empty SpannableString, so the
    // result is never null.
    val target = this ?: return SpannableString("")
    return TextUtil
        .colorSymbolSpannable(target, targetSymbol, color)
        ?: SpannableString("")
}

fun String?.toHtmlColoredText(color: String): Spanned {
    val text = TextUtil.toHtmlColoredText(this, color)
        ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
    return text ?: SpannableString("")
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModelWithConfig(configLiveData: T.() -> Unit = {
}): T {
    // ViewModelProvider returns the instance already stored for this owner if one exists, so
    // configLiveData runs on every call, including on a reused instance.
    return ViewModelProvider(this)[T::class.java].also { configLiveData(it) }
}

inline fun <reified T : ViewModel> viewModelConfigured(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {
}): T {
    // This is the same as viewModelWithConfig, but the owner is passed explicitly instead of being
    // the receiver.
    return ViewModelProvider(owner).get(T::class.java).also { configLiveData(it) }
}

fun View?.getActivity(): Activity? {
    var activity: Activity? = null
    val context = this?.context
    // Activity is itself a ContextWrapper, so it must be tested first. Only one level of wrapping
    // is unwrapped, and a null view or a deeper wrapper gives null.
    if (context is Activity) {
        activity = context
    } else if (context is ContextWrapper) {
        activity = context.baseContext as? Activity
    }
    return activity
}

@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
    // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
    // view. T must match whichever is returned, or the unchecked cast fails at the caller.
    return LayoutInflater
        .from(this.context)
        .inflate(layout, this, attachToParent) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    return LayoutInflater
        .from(this.context)
        .inflate(layout, parent, attachToParent) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> @receiver:LayoutRes Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // The layout is inflated with the context from AppContextHolder rather than a view's context.
    return LayoutInflater
        .from(AppContextHolder.getContext())
        .inflate(this, parent, attachToParent) as T
}

@JvmOverloads
fun GradientDrawable.applyGradientColors(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // Equal colors set a solid fill, and different colors set a two-stop gradient.
    if (startColor == endColor) {
        setColor(startColor)
    } else {
        colors = intArrayOf(startColor, endColor)
    }
    setOrientation(gradientOrientation)
    // cornerRadii expects an x,y pair per corner in the order top-left, top-right, bottom-right,
    // bottom-left, which is why each radius appears twice.
    val corners = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
    cornerRadii = corners
    return this
}

@JvmOverloads
fun GradientDrawable.applyGradientList(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    val finalColors = colorStrList
    // With fewer than two entries, a single entry becomes a solid fill, while a null or empty list
    // leaves the fill as it was.
    if (finalColors == null || finalColors.size < 2) {
        colorStrList?.getOrNull(0)?.apply {
            setColor(this.parseColorOrDefault())
        }
        setOrientation(gradientOrientation)
        val corners = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        cornerRadii = corners
        return this
    }
    // Each entry is parsed separately, and null or invalid strings become transparent stops.
    this.colors = finalColors.map { it.parseColorOrDefault() }.toIntArray()
    setOrientation(gradientOrientation)
    val corners = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
    cornerRadii = corners
    return this
}

@JvmOverloads
fun GradientDrawable.applyStrokeAndCornerRadii(
    strokeWidth: Int,
    strokeColor: Int,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // strokeColor is a color int, not a resource id.
    setStroke(strokeWidth, strokeColor)
    val corners = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )
    cornerRadii = corners
    return this
}

fun Fragment?.isFragmentUnavailable(): Boolean {
    // A null fragment, one being removed, or one not attached all count as unavailable.
    return this == null || this.isRemoving() || !this.isAdded()
}

fun Fragment?.popBackStack(): Boolean? {
    // findNavController throws when no NavController is found, and runCatching turns that into
    // null. Null therefore also means "unavailable", while true or false comes from popBackStack.
    return runCatching {
        if (this == null || this.isFragmentUnavailable()) {
            null
        } else {
            this.findNavController().popBackStack()
        }
    }.getOrNull()
}

fun Fragment?.popBackStackTo(
    @IdRes destinationId: Int,
    inclusive: Boolean = false
): Boolean? {
    // popBackStack returns false when destinationId is not on the back stack, and inclusive also
    // pops that destination itself.
    return runCatching {
        if (this == null || this.isFragmentUnavailable()) {
            null
        } else {
            this.findNavController()
                .popBackStack(destinationId, inclusive)
        }
    }.getOrNull()
}

// Skips navigation when the current destination is already the target.
fun Fragment?.navigateToDestination(
    @IdRes resId: Int,
    @Nullable args: Bundle? = null
): Unit? {
    return runCatching {
        if (this == null || this.isFragmentUnavailable()) {
            null
        } else {
            // The result is Unit when navigation runs. It is null when the target is already
            // current, when the fragment is unavailable, or when navigate throws, and callers
            // cannot tell these apart.
            this.findNavController()
                .takeUnless { it.currentDestination?.id == resId }
                ?.navigate(resId, args)
        }
    }.getOrNull()
}

fun Fragment?.navigateToDirections(navDirections: NavDirections): Unit? {
    return runCatching {
        if (this == null || this.isFragmentUnavailable()) {
            null
        } else {
            // Unlike navigateToDestination, there is no current-destination check here. If
            // navigate throws, for example on a repeated call, the result is null.
            this
                .findNavController()
                .navigate(navDirections)
        }
    }.getOrNull()
}
