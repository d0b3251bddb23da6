/*
 * Null-tolerant TextView extensions that write text only when it is non-blank, and differ in how
 * blank input is handled: the view is hidden, left untouched, kept as invisible space, or given a
 * fallback text.
 */
package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * 当文本内容不为null时,设置文本并显示TextView
 * 当文本内容为null时,隐藏TextView
 * TextView为null的情况会进行兼容,无需手动处理
 *
 * @param predicate 拓展操作, 返回true的情况下不会设置文本,调用方需要自行给[this]设置文本
 * @return 是否成功设置了文本
 */
fun TextView?.notNullOrBlankToVisible(str: CharSequence?, predicate: ((tv: TextView, str: CharSequence) -> Boolean)? = null): Boolean {
    this ?: return false
    if (str.isNullOrBlank()) {
        visibility = View.GONE
        return false
    }
    // A null predicate, or one returning false, lets the text be set here, and the view is made
    // visible in both cases.
    if (predicate?.invoke(this, str) != true) {
        text = str
    }
    visibility = View.VISIBLE
    return true
}

/**
 * 当文本内容为null,不进行后续操作
 * @return 是否成功设置了文本
 */
fun TextView?.setNotNullOrBlank(str: CharSequence?): Boolean {
    this ?: return false
    if (str.isNullOrBlank()) return false
    text = str
    return true
}

/**
 * 当文本内容为null,进行不是gone进行占位
 */
fun TextView?.visibleOrInvisible(str: CharSequence?) {
    this ?: return
    if (str.isNullOrBlank()) {
        visibility = View.INVISIBLE
    } else {
        text = str
        visibility = View.VISIBLE
    }
}

/**
 * 当文本内容为null, 对[this]设置另一个文本
 */
fun TextView?.setTextOrDefault(str: CharSequence?, def: CharSequence) {
    this ?: return
    // Whitespace-only input also counts as blank, so it is replaced by def.
    text = if (str.isNullOrBlank()) {
        def
    } else {
        str
    }
}
