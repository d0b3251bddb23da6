/*
 * Helpers for Android UI work: converting dp to pixels, filling GradientDrawable shapes with solid
 * or gradient colours and corner radii, parsing colour strings with fallbacks, loading resources,
 * inflating layouts, setting TextView text with blank handling, getting ViewModels and making
 * Navigation calls. Resource lookups go through AppContextHolder.appContext(), so that holder must
 * be ready before any of them run. The top-level functions near the end only pass their arguments
 * on to the extension functions above them. The navigation helpers first check isFragmentInactive,
 * then run inside runCatching, so an inactive fragment or a thrown exception both give null.
 */
package com.didi.sdk.foundation.tools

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
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.LatLngUtil
import com.didi.sdk.tools.utils.TextUtil

/**
 * Uses the system display metrics, not those of an activity; for example, 8 dp at density 2.0
 * gives 16f.
 */
fun Number.dipToPixelFloat(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/**
 * toInt() truncates: 3 dp at density 1.5 gives 4.5, which becomes 4.
 */
fun Number.dipToPixelInt(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * endColor defaults to startColor, so passing one colour gives a solid fill.
 */
@JvmOverloads
fun GradientDrawable.applyGradientPair(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
): GradientDrawable {
    // Equal colours take the solid setColor path rather than a two-stop gradient array.
    if (startColor == endColor) setColor(startColor) else colors = intArrayOf(startColor, endColor)
    orientation = gradientOrientation
    // cornerRadii needs eight floats, an x and y radius for each corner in the order top-left,
    // top-right, bottom-right, bottom-left; repeating each value makes the corners circular.
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
    )
    return this
}

// Uses a gradient when at least two colors are given, otherwise a solid fill with the first color.
@JvmOverloads
fun GradientDrawable.applyGradientListFull(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
): GradientDrawable {
    // A null list, or one with fewer than two entries, goes to the solid-fill branch.
    val validColors = colorStrList?.takeIf { it.size >= 2 }
    if (validColors != null) {
        // Entries that are null or fail to parse become 0, which is fully transparent; ["#FF0000",
        // "bad"] gives a red-to-transparent gradient.
        colors = validColors.map { it.parseColorOrDefault(0) }.toIntArray()
        orientation = gradientOrientation
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
    } else {
        // With an empty or null list the drawable keeps its current colour, but orientation and
        // radii are still applied.
        val firstColor = colorStrList?.let { it.getOrNull(0) }
        if (firstColor != null) setColor(firstColor.parseColorOrDefault(0))
        orientation = gradientOrientation
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
    }
    return this
}

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot read, such as "red1" or
 * "#12"; any Throwable here returns default.
 */
fun String?.parseColorOrDefault(
    @ColorInt default: Int = Color.TRANSPARENT,
): Int {
    if (this == null) return default
    return try {
        Color.parseColor(this)
    } catch (e: Throwable) {
        default
    }
}

fun String?.parseColorOrRes(
    @ColorRes default: Int = android.R.color.transparent,
): Int {
    // The fallback is resolved before parsing, even when the string is valid, so the app context
    // is needed on every call.
    val fallback = default.resolveColorRes()
    if (this == null) return fallback
    return try {
        Color.parseColor(this)
    } catch (e: Throwable) {
        fallback
    }
}

/**
 * The receiver is a colour resource id; zero or negative ids count as no resource and give
 * transparent, without a lookup.
 */
fun Int.resolveColorRes(): Int {
    if (this <= 0) return Color.TRANSPARENT
    return ContextCompat.getColor(AppContextHolder.appContext(), this)
}

@JvmOverloads
fun Int.getTintedDrawable(
    @ColorInt colorInt: Int? = null,
): Drawable? {
    // The receiver is a drawable resource id; returns null when ContextCompat finds no drawable.
    val drawable = ContextCompat.getDrawable(AppContextHolder.appContext(), this) ?: return null
    if (colorInt == null) return drawable
    // mutate() keeps the tint from spreading to other drawables loaded from the same resource,
    // which share state.
    return drawable.mutate().apply { DrawableCompat.setTint(this, colorInt) }
}

@JvmOverloads
fun Int.getResTintedDrawable(
    @ColorRes colorResId: Int? = null,
): Drawable? {
    val drawable = ContextCompat.getDrawable(AppContextHolder.appContext(), this) ?: return null
    if (colorResId == null) return drawable
    // The colour resource goes through resolveColorRes, so 0 tints the drawable transparent.
    return drawable.mutate().apply { DrawableCompat.setTint(this, colorResId.resolveColorRes()) }
}

@JvmOverloads
fun Int.getDrawableWithAlpha(
    alpha: Float,
): Drawable? {
    val drawable = ContextCompat.getDrawable(AppContextHolder.appContext(), this) ?: return null
    val mutableDrawable = drawable.mutate()
    // alpha is clamped to 0..1 and truncated: 0.5 gives 127, and 1.5 gives 255.
    mutableDrawable.alpha = (255 * alpha.coerceIn(0f, 1f)).toInt()
    return mutableDrawable
}

/**
 * Resources throws NotFoundException for an unknown id.
 */
fun Int.getDimenPixelSize(): Int {
    return AppContextHolder.appContext().resources.getDimensionPixelSize(this)
}

fun Int.getStringOrEmpty(): String {
    // Zero or negative ids return "" without a lookup.
    if (this <= 0) return ""
    return AppContextHolder.appContext().getString(this)
}

fun Int.getStringFormatted(vararg params: Any?): String {
    if (this <= 0) return ""
    // The params fill the format arguments of the string resource.
    return AppContextHolder.appContext().resources.getString(this, *params)
}

fun <T : View> ViewGroup.inflate(
    @LayoutRes layout: Int,
    attachToParent: Boolean = false,
): T {
    // The cast is unchecked; with attachToParent true, inflate returns this parent, so T must fit
    // the parent's type.
    return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

fun <T : View> Int.inflate(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
): T {
    // Views are inflated with the application context and its theme.
    return LayoutInflater.from(AppContextHolder.appContext()).inflate(this, parent, attachToParent) as T
}

fun <T : View> View.inflate(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
): T {
    // Without attaching, parent only supplies layout params for the root view.
    return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

/**
 * Only one ContextWrapper level is unwrapped; an Activity nested deeper gives null.
 */
fun View?.findActivity(): Activity? {
    return when (val ctx = this?.context) {
        is Activity -> ctx
        is ContextWrapper -> ctx.baseContext as? Activity
        else -> null
    }
}

/**
 * A null fragment counts as inactive.
 */
fun Fragment?.isFragmentInactive(): Boolean {
    return this == null || this.isRemoving || !this.isAdded
}

// Returns the shown text, or the result of emptyStyleSetter when the text is blank.
@JvmOverloads
fun TextView.setTextOrElse(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null,
): Any? {
    // Text that TextUtil.isEmptyText flags is handled like null.
    val safeText = if (str != null && TextUtil.isEmptyText(str.toString())) null else str
    if (safeText != null) {
        this.text = safeText
        styleSetter?.invoke(this)
        return safeText
    } else {
        // Returns the empty setter's result, which is Unit when given and null when not.
        this.text = ""
        return emptyStyleSetter?.invoke(this)
    }
}

// Returns the shown text, or Unit when the view was hidden.
@JvmOverloads
fun TextView.setTextOrHideCallback(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
): Any {
    val safeText = if (str != null && TextUtil.isEmptyText(str.toString())) null else str
    if (safeText != null) {
        this.text = safeText
        styleSetter?.invoke(this)
        visibility = View.VISIBLE
        return safeText
    } else {
        // The old text stays in the hidden view, because only visibility changes here.
        visibility = View.GONE
        return Unit
    }
}

/**
 * The owner itself is the ViewModel scope.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
    configLiveData: T.() -> Unit = {},
): T {
    return getViewModel(this, configLiveData)
}

inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {},
): T {
    // ViewModelProvider returns the existing instance for the same owner and class, so
    // configLiveData runs again on a reused instance each call.
    return ViewModelProvider(owner).get(T::class.java).apply(configLiveData)
}

/**
 * Returns popBackStack's true or false, or null when the fragment is inactive, has no
 * NavController, or the call throws.
 */
fun Fragment?.popBackStackSafely(): Boolean? {
    return runCatching {
        if (isFragmentInactive().not()) this?.findNavController()?.popBackStack() else null
    }.getOrNull()
}

/**
 * inclusive also pops destinationId itself.
 */
fun Fragment?.popBackStackTo(
    @IdRes destinationId: Int,
    inclusive: Boolean = false,
): Boolean? {
    return runCatching {
        if (isFragmentInactive().not()) this?.findNavController()?.popBackStack(destinationId, inclusive) else null
    }.getOrNull()
}

// Skips navigation when the current destination already is resId.
fun Fragment?.navigateToDestination(
    @IdRes resId: Int,
    @Nullable args: Bundle? = null,
): Unit? {
    // Unit when navigate ran; null when skipped or failed.
    return runCatching {
        if (isFragmentInactive().not()) {
            val navController = this?.findNavController()
            // Repeated calls while already on resId do not push another copy.
            if (navController != null && navController.currentDestination?.id != resId) {
                navController.navigate(resId, args)
            } else {
                null
            }
        } else {
            null
        }
    }.getOrNull()
}

/**
 * Unlike navigateToDestination, there is no current-destination check, so the same destination can
 * be pushed twice.
 */
fun Fragment?.navigateWith(navDirections: NavDirections): Unit? {
    return runCatching {
        if (isFragmentInactive().not()) this?.findNavController()?.navigate(navDirections) else null
    }.getOrNull()
}

/**
 * When TextUtil.toHtmlColored gives null, an empty Spanned is returned.
 */
fun String?.toHtmlSpanned(color: String): Spanned {
    return TextUtil.toHtmlColored(this, color)?.let {
        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
    } ?: SpannableString("")
}

fun String?.toColoredSpannable(
    targetSymbol: String,
    @ColorInt color: Int,
): Spannable {
    // A null receiver gives an empty spannable.
    return this?.let { TextUtil.colorSymbol(it, targetSymbol, color) } ?: SpannableString("")
}

fun MapServiceProvider.Poi?.isPoiInvalid(): Boolean {
    // True for null or for coordinates LatLngUtil rejects.
    return this == null || !LatLngUtil.isValidLatLng(this.latitude, this.longitude)
}

/** The dimension resource in pixels. */
fun dimenPx(@DimenRes resId: Int): Int = resId.getDimenPixelSize()

/** The dimension resource in pixels. */
fun getDimensionPixelSize(@DimenRes resId: Int): Int = resId.getDimenPixelSize()

/**
 * Truncates like dipToPixelInt.
 */
fun dp2px(dp: Int): Int = dp.dipToPixelInt()

/**
 * The bottom corners keep their default radius of 0.
 */
fun gradientWithTopCorners(
    drawable: GradientDrawable,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeft: Float,
    topRight: Float,
): GradientDrawable = drawable.applyGradientPair(startColor, endColor, orientation, topLeft, topRight)

fun gradientWithCorners(
    drawable: GradientDrawable,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
): GradientDrawable = drawable.applyGradientPair(startColor, endColor, orientation, topLeft, topRight, bottomRight, bottomLeft)

/** Shows the text in the view; empty text hides the view. */
fun bindText(view: TextView?, text: CharSequence?) {
    // A null view does nothing.
    view?.setTextOrHideCallback(text)
}

/** The colour the text names; the colour resource when it names none. */
@JvmName("parseColorOrDefaultRes")
fun parseColorOrDefault(color: String?, @ColorRes defaultRes: Int): Int = color.parseColorOrRes(defaultRes)

/**
 * Same as parseColorOrDefault(color, defaultRes).
 */
fun String?.toColorOrDefault(@ColorRes defaultRes: Int): Int = parseColorOrRes(defaultRes)

/**
 * The receiver is a colour resource id.
 */
fun Int.getColorRes(): Int = resolveColorRes()

/** Fills the drawable with the colours (one: plain, more: a left-to-right gradient) and rounds its corners. */
fun GradientDrawable.setColorsAndRadius(
    colors: IntArray,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
): GradientDrawable {
    // An empty array leaves the colour as it was, but the radii are still set.
    if (colors.size == 1) {
        setColor(colors[0])
    } else if (colors.size > 1) {
        // Orientation changes only for a gradient; a solid fill keeps the drawable's orientation.
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        this.colors = colors
    }
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
    )
    return this
}
