package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BundleVersion
import com.draberio.bundle.manager.model.DrnBundleMeta

/** The held bundles as the batch query names them. */
internal object BundleConverter {
    fun convert(metas: List<DrnBundleMeta>): List<BundleVersion> = metas.map { BundleVersion(it.name, it.version) }
}
