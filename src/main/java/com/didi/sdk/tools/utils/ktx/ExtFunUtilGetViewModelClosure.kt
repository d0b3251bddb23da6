package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

/**
 * Singleton no-op block usable wherever a (ViewModel) -> Unit is expected; one shared instance.
 */
object ExtFunUtilGetViewModelClosure : (ViewModel) -> Unit {

    // Default block: leaves the view model unchanged.
    fun accept(viewModel: ViewModel) {

    }

    /**
     * Forwards to accept, which does nothing.
     */
    override fun invoke(p1: ViewModel) {
        accept(p1)
    }
}
