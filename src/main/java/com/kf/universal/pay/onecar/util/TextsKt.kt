/*
 * Null-safe TextView extensions that treat null or blank text as absent and differ in what they do
 * then: return false, hide with INVISIBLE (keeps layout space) or GONE (removes it), or show a
 * default.
 */
@file:JvmName("TextsKt")

package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

fun TextView?.trySetText(text: CharSequence?): Boolean {
    if (this == null) {
        return false
    }
    if (text.isNullOrBlank()) {
        return false
    }
    setText(text)
    return true
}

fun TextView?.setTextOrInvisible(text: CharSequence?) {
    if (this == null) {
        return
    }
    if (text.isNullOrBlank()) {
        visibility = View.INVISIBLE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}

fun TextView?.setTextIfPresent(
    text: CharSequence?,
    validator: ((TextView, CharSequence) -> Boolean)? = null
): Boolean {
    if (this == null) {
        return false
    }
    if (text.isNullOrBlank()) {
        visibility = View.GONE
        return false
    }
    // A validator returning true has handled the view itself, so the text is not set here;
    // returning false falls through to plain setText.
    if (validator != null) {
        if (validator(this, text)) {
            visibility = View.VISIBLE
            return true
        }
    }
    setText(text)
    visibility = View.VISIBLE
    return true
}

fun TextView?.setTextOrDefault(text: CharSequence?, default: CharSequence) {
    if (this == null) {
        return
    }
    if (text.isNullOrBlank()) {
        setText(default)
    } else {
        setText(text)
    }
}
