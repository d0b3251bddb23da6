package com.draberio.bundle.manager.model

/**
 * The batch query's answer: per bundle, the recommended version and the versions to keep locally.
 */
class BatchBundle {
    val bundles: List<BatchBundleDetail>? = null
}

class BatchBundleDetail {
    val recommend: BundleInfo? = null
    val localBundleList: List<BundleInfo>? = null
}
