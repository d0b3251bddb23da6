package com.didichuxing.pkg.download

import android.content.Context
import android.net.Uri
import com.didichuxing.pkg.download.config.PkgConstant
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.core.StorageProvider
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The offline packages of web pages on this device: a downloaded package is unpacked under
 * files/pkgdownload/h5/<host>/<path>, so a page resource is found by its address. Init brings the
 * packages up to date through DownloadMgr.
 */
class OfflinePkgMgr private constructor() {

    @Volatile
    private var root: File? = null

    /** Sets the packages' folder up under the app's files; without a context, keeps the one set before. */
    @JvmOverloads
    fun init(context: Context? = null) {
        val app = context?.applicationContext ?: context ?: return
        val dir = File(File(app.filesDir, PkgConstant.CACHE_DIR), PkgConstant.H5)
        dir.mkdirs()
        val first = root != dir
        root = dir
        DownloadMgr.init(app)
        // the packages are brought up to date once for a packages' folder
        if (first) DownloadMgr.checkUpdateAsync()
    }

    /**
     * The manifest of the package pkgName of type (e.g. "rn") on this device, answered on the
     * download thread: success with the package's folder, or fail when none is on the device.
     */
    fun getPkgManifestAsyn(pkgName: String, type: String, listener: LoadOfflinePkgListener) {
        if (root == null) {
            listener.fail(PkgConstant.ERROR_NOT_INIT_CODE, "OfflinePkgMgr is not init")
            return
        }
        DownloadMgr.post(Runnable {
            val manifest = StorageProvider.storage.manifest(pkgName, type)
            if (manifest == null) {
                listener.fail(PkgConstant.ERROR_LOCAL_UNMAPPED, "no offline package $pkgName")
            } else {
                listener.success(manifest, null)
            }
        })
    }

    fun isInit(): Boolean = root != null

    /** The folder an address's package files live in, null before init. */
    fun getPkgRoot(): File? = root

    /**
     * The offline copy of a page resource (an address without its query), or null when no
     * package holds it. The caller closes the stream.
     */
    fun getPkgOffline(url: String?): InputStream? {
        val file = getPkgOfflineFile(url) ?: return null
        return FileInputStream(file)
    }

    fun getPkgOfflineFile(url: String?): File? {
        val dir = root ?: return null
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        var path = uri.path ?: ""
        if (path.isEmpty() || path.endsWith("/")) path += "index.html"
        val file = File(File(dir, host), path)
        // an address may not leave its host's folder
        if (!file.canonicalPath.startsWith(File(dir, host).canonicalPath + File.separator)) return null
        return if (file.isFile) file else null
    }

    companion object {
        private val INSTANCE = OfflinePkgMgr()

        @JvmStatic
        fun getInstance(): OfflinePkgMgr = INSTANCE
    }
}
