package com.didi.speech.res.download

/**
 * One resource to download, as the config's resList describes it: what it is, which version, from
 * where, its md5, the file inside the zip (resName), when to fetch it (mode, see ResMode) and the
 * extra fields of the resource (modelInfo, JSON).
 */
data class DownloadModel(
    val resType: String = "",
    val mode: Int = 1,
    val version: Int = 0,
    val minSDK: Int = 0,
    val url: String = "",
    val md5: String = "",
    val resName: String = "",
    val modelInfo: String? = null
)
