package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * No-op initializer applied to a [ViewModel].
 */
internal object ViewModelNoopLambda : (ViewModel) -> Unit {
    /**
     * Shared singleton, so callers needing a do-nothing initializer reuse one instance instead of
     * allocating a lambda each time.
     */
    override fun invoke(viewModel: ViewModel) {}
}
