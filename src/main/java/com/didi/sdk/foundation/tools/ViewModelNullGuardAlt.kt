/*
 * Another function object that accepts a ViewModel and ignores it.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

object ViewModelNullGuardAlt : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        //nothing to do
    }
}
