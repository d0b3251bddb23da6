/*
 * Reads bundle meta.json files with Gson and rewrites their relative paths into absolute ones
 * under the bundle root directory. getBundleListResult loads the main bundle's meta from
 * root/name/version/meta.json, then loads each sub-module's own meta to find the path of its
 * matching module, and finally prefixes the main bundle's module and asset paths with its own
 * directory. The returned object is the parsed main meta, changed in place.
 */
package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundlePathHelper
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.transform.BundleLogger
import com.google.gson.Gson
import java.io.File

/**
 * meta相关，解析部分
 */
object MetaParser {

    /**
     * 1、从本地meta.json读取映射
     * 2、处理subModules的modules映射按模块的版本id
     * 3、处理modules的path为绝对地址
     * 4、处理assets的path为绝对地址
     */
    fun getBundleListResult(
        bundleName: String,
        bundleVersion: String
    ): DrnBundleMeta? {
        // 获取 bundle 根目录
        val bundleListPath =
            BundlePathHelper.getBundleRootPath(DRNBundleManager.getCommonParams())
        // For bundle "home" at version "3", this gives <root>/home/3/meta.json.
        val metaFilePath = bundleListPath + "/" + bundleName + "/" + bundleVersion + "/meta.json"
        var mainMeta = convertMetaJsonToBean(metaFilePath)
        if (mainMeta == null) {
            BundleLogger.error("mainMeta == null, metaFilePath = $metaFilePath")
            return null
        }
        // 处理subModules的modules的path路径映射，是按模块的版本id、模块的meta.json的modules的name映射来的
        val subModuleList = mainMeta.subModules
        for (subModule in subModuleList) {
            val subMetaFilePath = bundleListPath + "/" + subModule.name + "/" + subModule.version + "/meta.json"
            val subMeta = convertMetaJsonToBean(subMetaFilePath)
            if (subMeta != null) {
                // subMeta的模块的名称和 subModule.moduleName 是一致的
                val subModuleInMeta = subMeta.modules.find { module -> module.name == subModule.moduleName }
                // A sub-meta with no module of that name, or with an empty path, leaves
                // subModule.path as parsed and moves on.
                if (subModuleInMeta?.path.isNullOrEmpty()) {
                    BundleLogger.error("${subMeta.name}, subModule?.path.isNullOrEmpty()")
                    continue
                }
                // The directory comes from the sub-meta's own name and version, not from the
                // sub-module entry's.
                subModule.path =
                    "$bundleListPath/${subMeta.name}/${subMeta.version}/${subModuleInMeta?.path}"
            } else {
                BundleLogger.error("subMeta == null, subMetaFilePath = $subMetaFilePath")
            }
        }
        // 处理modules的path为绝对地址，按主包的meta.json的
        val moduleList = mainMeta.modules
        for (tempModule in moduleList) {
            tempModule.path =
                "$bundleListPath/${mainMeta.name}/${mainMeta.version}/${tempModule.path}"
        }
        // 处理assets的path为绝对地址
        val assetList = mainMeta.assets
        // Asset paths get the same main bundle directory prefix as module paths.
        for (tempAsset in assetList) {
            tempAsset.path =
                "$bundleListPath/${mainMeta.name}/${mainMeta.version}/${tempAsset.path}"
        }

        return mainMeta
    }

    /**
     * 忽略了可能的IO异常
     */
    fun convertMetaJsonToBean(filePath: String): DrnBundleMeta? {
        // Returns null for a missing path or a directory; only Gson parsing errors are caught
        // here, so a readText failure reaches the caller.
        val metaFile = File(filePath)
        val isExists = metaFile.exists() && metaFile.isFile
        if (isExists) {
            val metaJsonStr = metaFile.readText()
            try {
                return Gson().fromJson(metaJsonStr, DrnBundleMeta::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                BundleLogger.error("convertMetaJsonToBean, filePath, e = ${e.message}")
                return null
            }
        }
        return null
    }

}
