package com.didi.tools.ultron.loader

/** Told when a library file is in place (downloaded and checked, or found valid at start). */
interface DownloadListener {
    fun onLibraryInstalled(library: String)
}
