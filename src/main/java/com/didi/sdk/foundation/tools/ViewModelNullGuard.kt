/*
 * A function object that takes any ViewModel and does nothing.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

object ViewModelNullGuard : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        //nothing to do
    }
}
