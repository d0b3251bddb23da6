/*
 * A single shared ViewModel callback whose invoke does nothing.
 */
package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

/**
 * 空的 ViewModel 回调，不做任何处理
 */
object ViewModelNoOp : (ViewModel) -> Unit {
    override fun invoke(p1: ViewModel) {
    }
}
