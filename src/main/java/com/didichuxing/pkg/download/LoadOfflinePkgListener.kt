package com.didichuxing.pkg.download

import com.didichuxing.pkg.download.pojo.ManifestBean

/** Answer of OfflinePkgMgr.getPkgManifestAsyn. */
interface LoadOfflinePkgListener {
    fun fail(errorCode: Int, errorMsg: String)

    fun success(manifestBean: ManifestBean, map: Map<String, String>?)
}
