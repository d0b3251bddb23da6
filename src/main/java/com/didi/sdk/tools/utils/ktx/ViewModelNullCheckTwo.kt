/*
 * An object whose invoke accepts a ViewModel and does nothing.
 */
package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

object ViewModelNullCheckTwo : (ViewModel) -> Unit {
    // 默认的空配置块，不做任何处理
    override fun invoke(viewModel: ViewModel) {
    }
}
