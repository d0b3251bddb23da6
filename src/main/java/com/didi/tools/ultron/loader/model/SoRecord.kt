package com.didi.tools.ultron.loader.model

/**
 * One library the app ships outside its APK: [name] is its path in an APK ("lib/<abi>/<filename>"),
 * [url] where it is downloaded from, [md5] and [xxHash] the file's digests (xxHash64, decimal),
 * [state] 0 to install it at start, 1 to install it in the background.
 */
data class SoRecord(
    val name: String,
    val filename: String,
    val url: String,
    val md5: String,
    val xxHash: String,
    val state: Int
) {
    val soName: String get() = filename
}
