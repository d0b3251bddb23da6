package com.didi.drn.download.pkg

/**
 * How a bundle download ended.
 */
enum class BundleDownloadState(val code: Int) {
    Unknown(-1),
    Success(0),
    MissParams(1),
    DownloadFailed(2),
    MD5CheckFailed(3),
    DecryptFailed(4),
    UnzipFailed(5)
}
