package com.draberio.bundle.manager.model

/**
 * The single query's answer: the version of the asked bundle to use.
 */
class SingleBundle : BundleInfo()
