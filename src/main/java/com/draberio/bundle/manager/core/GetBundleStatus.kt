package com.draberio.bundle.manager.core

/**
 * How asking for a bundle ended.
 */
enum class GetBundleStatus(private val status: Int) {
    Success(0),
    MissParams(1),
    SingleQueryApiFailed(2),
    DownloadFailed(3),
    PartDownloadFailed(4),
    MetaFailed(5);

    fun value(): Int = status

    fun status(): Int = status
}
