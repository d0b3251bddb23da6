package com.draberio.bundle.manager.core

import android.content.Context
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.BundleDownloader
import com.didi.drn.download.pkg.model.AssetBundleModel
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.utils.getDownloadContext
import com.draberio.bundle.manager.BundleManager2
import com.draberio.bundle.manager.transform.BundleLogger
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class AssetBundleProcessor {

    suspend fun handle() {
        withContext(Dispatchers.IO + getDownloadContext()) {
            // 顺序1： 读取 assets/DRNBundles 目录下的文件名
            val zipFileNames = getAssetFileNames(BundleManager2.getContext())

            // 顺序2： 解析获取AssetBundleModel
            val zipInfoList = getAssetBundleModels(zipFileNames)

            val localPkgModels = BundleStore.getBundleMetas()
            val unloadZips = mutableListOf<AssetBundleModel>()

            // 顺序3： 对比本地已有的包，找出尚未解压的包
            if (localPkgModels.isNotEmpty()) {
                for (assetPackage in zipInfoList) {
                    val containsPackage = BundleStore.containsBundle(assetPackage.name, assetPackage.version)
                    if (!containsPackage) {
                        unloadZips.add(assetPackage)
                    }
                }
            } else {
                unloadZips.addAll(zipInfoList)
            }

            // 顺序4：解压包
            if (unloadZips.isNotEmpty()) {
                val context = BundleManager2.getContext()
                val unzipSuccess = unzipAssetToFilesDir(context, unloadZips)
                BundleLogger.log("AssetBundle包， unzipSuccess = $unzipSuccess")
                BundleStore.refresh()
            } else {
                BundleLogger.log("预置包已经全部解压过了")
            }
        }
    }

    private fun getAssetFileNames(context: Context): List<String> {
        val am = context.assets
        val list = mutableListOf<String>()
        try {
            val assetFiles = am.list("DRNBundles/")
            if (assetFiles != null) {
                list.addAll(assetFiles.toList())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return list
    }

    private fun getAssetBundleModels(names: List<String>): List<AssetBundleModel> {
        val result = mutableListOf<AssetBundleModel>()
        for (name in names) {
            val matchResult = Pattern.compile("(.*)@(.*).zip").matcher(name)
            if (matchResult.find()) {
                val bundleName = matchResult.group(1)
                val version = matchResult.group(2)
                if (!bundleName.isNullOrEmpty() && !version.isNullOrEmpty()) {
                    val model = AssetBundleModel()
                    model.name = bundleName
                    model.version = version
                    model.fileName = name
                    result.add(model)
                }
            }
        }
        return result
    }

    /**
     * 解压 asset 中的 zip 包，结果只记录日志，始终返回 true
     */
    private suspend fun unzipAssetToFilesDir(context: Context,
                                             unloadZips: List<AssetBundleModel>): Boolean {
        val downloadDeferredList = mutableListOf<Deferred<BundleDownloadResult>>()
        for (model in unloadZips) {
            val assetBundleModel = AssetBundleModel()
            assetBundleModel.name = model.name
            assetBundleModel.version = model.version
            assetBundleModel.fileName = model.fileName

            val ret = BundleDownloader.downloadAsync(
                context, assetBundleModel)

            downloadDeferredList.add(ret)
        }

        val downloadRetList = downloadDeferredList.awaitAll()

        val isAllDownloadSuccess = downloadRetList.all {
            it.state == BundleDownloadState.Success.code
        }
        BundleLogger.log("asset bundle unzip, isAllDownloadSuccess = $isAllDownloadSuccess")
        return true
    }
}
