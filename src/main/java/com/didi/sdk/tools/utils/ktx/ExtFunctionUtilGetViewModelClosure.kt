/*
 * A singleton (ViewModel) -> Unit function value; each call forwards to onViewModel.
 */
package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

object ExtFunctionUtilGetViewModelClosure : ((ViewModel) -> Unit) {

    /**
     * The body is empty, so invoking this object has no effect.
     */
    fun onViewModel(viewModel: ViewModel) {
    }


    override fun invoke(p1: ViewModel) {
        onViewModel(p1)
    }
}
