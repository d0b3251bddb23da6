package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

// Default no-op block applied to a ViewModel.
object ExtFunctionUtilGetViewModelClosure : (ViewModel) -> Unit {

    /**
     * Lets the object be passed wherever a (ViewModel) -> Unit block is expected.
     */
    override fun invoke(viewModel: ViewModel) = requireViewModel(viewModel)

    fun requireViewModel(viewModel: ViewModel) {
    }

}
