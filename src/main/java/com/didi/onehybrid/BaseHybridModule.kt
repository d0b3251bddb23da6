package com.didi.onehybrid

import com.didi.onehybrid.container.HybridableContainer

/**
 * A module that pages call through the JS bridge: registered by name with
 * FusionEngine.registerModule, made once per web view with the page's container; its methods
 * marked with the bridge annotation are reached by the name the annotation gives.
 */
abstract class BaseHybridModule(container: HybridableContainer) {

    @JvmField
    protected val mHybridContainer: HybridableContainer = container
}
