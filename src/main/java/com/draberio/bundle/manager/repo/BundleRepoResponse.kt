package com.draberio.bundle.manager.repo

/** An answer of the bundle service, whatever its data, under the name the result actions use. */
typealias BundleRepoResponse = DRNResponse<*>
