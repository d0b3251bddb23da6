package com.didi.drn.datamodel

/**
 * Where a page's React instance is: not known yet, taken preloaded from the pool, being created,
 * running its bundle, or failed.
 */
enum class DRNInstanceState { UNKNOWN, PRELOAD, CREATE, READY, ERROR }
