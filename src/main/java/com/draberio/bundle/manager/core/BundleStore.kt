package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.DrnBundleMeta
import java.io.File

/**
 * The bundles unpacked on this device: root/name/version/ folders that hold a readable meta.json.
 */
internal object BundleStore {

    private fun root(): File = File(BundleDownloadManager.getDRNBundlesPath(DRNBundleManager.context))

    /** The metas of every bundle version held, as their meta.json reads. */
    fun getBundleMetas(): List<DrnBundleMeta> {
        val metas = mutableListOf<DrnBundleMeta>()
        root().listFiles()?.filter { it.isDirectory }?.forEach { bundleDir ->
            bundleDir.listFiles()?.filter { it.isDirectory }?.forEach { versionDir ->
                MetaParser.convertMetaJsonToBean(File(versionDir, "meta.json").path)?.let { metas.add(it) }
            }
        }
        return metas
    }

    fun containsBundle(name: String, version: String): Boolean =
        File(File(File(root(), name), version), "meta.json").isFile

    fun isLocalBundle(name: String): Boolean = latestVersion(name).isNotEmpty()

    /** The highest version of the bundle held ("1.10.0" is above "1.9.2"), empty when none. */
    fun latestVersion(name: String): String {
        val versions = File(root(), name).listFiles()
            ?.filter { File(it, "meta.json").isFile }
            ?.map { it.name }
            ?: return ""
        return versions.maxWithOrNull(::compareVersions) ?: ""
    }

    fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
