/*
 * Packages a publish-travel request as a suspend function taking a coroutine scope. The params go
 * to SFCHomeBiz.publishTravel, and the outcome reaches the block and view model through
 * PublishTravelCallback.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

class SFCHomeViewModelPublishTravelClosure(
    private val params: Map<String, Any>,
    private val block: (isSuccess: Boolean, orderId: String) -> Unit,
    private val viewModel: SFCHomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used by this call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SFCHomeBiz.publishTravel(
            params,
            PublishTravelCallback(
                block,
                viewModel
            )
        )
    }
}
