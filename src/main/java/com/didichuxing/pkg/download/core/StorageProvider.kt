package com.didichuxing.pkg.download.core

import com.didichuxing.pkg.download.config.PkgConstant
import com.didichuxing.pkg.download.pojo.ManifestBean
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/** The packages on this device, kept in offline_pkg.conf under the packages' folder. */
object StorageProvider {

    val storage: PkgStorage
        get() = PkgStorage(File(DownloadMgr.cacheRoot(), PkgConstant.LOCAL_CONFIG_NAME))

    class PkgStorage internal constructor(private val file: File) {
        private val gson = Gson()

        @Synchronized
        fun all(): MutableMap<String, UpdateBean.PkgsBean> {
            if (!file.isFile) return LinkedHashMap()
            return try {
                gson.fromJson<MutableMap<String, UpdateBean.PkgsBean>>(
                    file.readText(),
                    object : TypeToken<LinkedHashMap<String, UpdateBean.PkgsBean>>() {}.type
                ) ?: LinkedHashMap()
            } catch (e: Exception) {
                LinkedHashMap()
            }
        }

        /** Records pkg as the version on the device for its resource and type. */
        @Synchronized
        fun save(pkg: UpdateBean.PkgsBean) {
            val map = all()
            map[key(pkg.resource, pkg.type)] = pkg
            file.parentFile?.mkdirs()
            file.writeText(gson.toJson(map))
        }

        @Synchronized
        fun remove(resource: String, type: String) {
            val map = all()
            if (map.remove(key(resource, type)) != null) file.writeText(gson.toJson(map))
        }

        fun get(resource: String, type: String): UpdateBean.PkgsBean? = all()[key(resource, type)]

        /** The manifest of a package on the device, null when none is. */
        fun manifest(resource: String, type: String): ManifestBean? {
            val pkg = get(resource, type) ?: return null
            val dir = DownloadMgr.localPath(resource, type)
            if (!File(dir).isDirectory) return null
            return ManifestBean(resource, type, pkg.version, dir, ManifestBean.Config(pkg.moduleName))
        }

        private fun key(resource: String, type: String) = "$type/$resource"
    }
}
