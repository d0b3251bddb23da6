/*
 * Holds shared constants for package downloading: numeric error codes, two string error keys,
 * local zip, config and cache directory names, a polling interval, the update and debug API paths,
 * and release, pre and debug hosts.
 */
package com.didichuxing.pkg.download.config

object PkgConstant {


    /**
     * Every numeric error code is negative and each is distinct, so no two failures share a code.
     */
    const val ERROR_NOT_INIT_CODE = -19977
    const val ERROR_LOCAL_UNMAPPED = -39977
    const val ERROR_HIT_ZIP_NO_LATEST = -9977
    const val ERROR_HIT_MAGIC_EXCEPTION = -79971
    const val ERROR_HIT_ZIP = -79972
    const val ERROR_HIT_ZIP_NO_EXISTS = -49977
    const val ERROR_UNZIP = -39979
    /**
     * Only the merge and IO errors have a string key next to their numeric code; the other errors
     * have just a code.
     */
    const val ERROR_MERGE_ZIP = "error_merge_zip"
    const val ERROR_MERGE_ZIP_CODE = -59977
    const val ERROR_IO_ZIP = "error_io_zip"
    const val ERROR_IO_ZIP_CODE = -39980
    const val ERROR_DELETE_ZIP = -39978
    const val ERROR_SDK_INIT_CODE = -69977
    const val HTTP_ERROR_CODE = -29977

    const val LOCAL_ZIP_NAME = "pkgs.zip"
    const val CACHE_DIR = "pkgdownload"
    const val TEMP_CACHE_DIR = "pkgsdownload_temp"

    const val LOCAL_CONFIG_NAME = "offline_pkg.conf"
    const val INTERVAL = 60

    const val H5 ="h5"

    const val LOG_NAME ="pkgdownload"

    const val DEBUG_API_URL ="/debug"
    const val UPDATE_API_URL ="/pkgs/getUpdates"
    const val UPDATE_HOST ="https://offline-pkg.example"
    const val UPDATE_HOST_PRE ="https://offline-pkg-pre.example"
    const val UPDATE_HOST_DEBUG ="https://offline-pkg-dev.example"

}
