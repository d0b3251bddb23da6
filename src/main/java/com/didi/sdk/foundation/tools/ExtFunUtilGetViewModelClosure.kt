package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Singleton function object taking a ViewModel; invoking it only forwards to acceptViewModel,
 * which ignores it.
 */
object ExtFunUtilGetViewModelClosure : (ViewModel) -> Unit {
    // Does nothing with the view model.
    fun acceptViewModel(viewModel: ViewModel) {}

    override fun invoke(p1: ViewModel) {
        acceptViewModel(p1)
    }
}
