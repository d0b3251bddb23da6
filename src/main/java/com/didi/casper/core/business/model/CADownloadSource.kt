package com.didi.casper.core.business.model

enum class CADownloadSource(val value: String) {
    PreLoad("preload")
}
