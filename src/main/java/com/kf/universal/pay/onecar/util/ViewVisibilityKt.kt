package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * Shows str in the view, or hides it (GONE) when str is blank. predicate runs before the text is
 * set; when it returns true the caller sets the text itself. Returns whether the view is shown.
 */
fun TextView?.updateVisibility(str: CharSequence?, predicate: ((tv: TextView, str: CharSequence) -> Boolean)? = null): Boolean {
    this ?: return false
    if (str.isNullOrBlank()) {
        visibility = View.GONE
        return false
    }
    if (predicate?.invoke(this, str) != true) {
        text = str
    }
    visibility = View.VISIBLE
    return true
}

/** Shows str in the view, or keeps its place empty (INVISIBLE) when str is blank. */
infix fun TextView?.visibleOrInvisible(str: CharSequence?) {
    this ?: return
    if (str.isNullOrBlank()) {
        visibility = View.INVISIBLE
    } else {
        text = str
        visibility = View.VISIBLE
    }
}

/** Shows str in the view, or def when str is blank; an empty def keeps the place empty. */
fun TextView?.visibleOrInvisible(str: CharSequence?, def: CharSequence) {
    this visibleOrInvisible (if (str.isNullOrBlank()) def else str)
}
