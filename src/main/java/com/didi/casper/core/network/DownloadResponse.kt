package com.didi.casper.core.network

/** A finished download: the file it was written to. */
class DownloadResponse(val path: String)
