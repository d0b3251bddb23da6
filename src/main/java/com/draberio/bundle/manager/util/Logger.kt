package com.draberio.bundle.manager.util

import com.draberio.bundle.manager.transform.BundleLogger

/** The bundle manager's log under the name the polling task uses. */
internal typealias Logger = BundleLogger
