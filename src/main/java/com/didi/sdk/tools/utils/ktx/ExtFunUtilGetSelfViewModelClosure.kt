package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

/**
 * Singleton function object, so every caller shares one instance usable wherever a (ViewModel) ->
 * Unit block is expected.
 */
object ExtFunUtilGetSelfViewModelClosure: (ViewModel) -> Unit {
    // Default block: leaves the view model unchanged.
    fun accept(viewModel: ViewModel) {

    }

    /**
     * Delegates to accept, which does nothing.
     */
    override fun invoke(p1: ViewModel) {
        accept(p1)
    }
}
