/*
 * Loads SoLoader's preload list through Installer, then tells SoLoader that preloading is done.
 */
package com.didi.tools.ultron.loader

internal class PreInitTask {
    fun run() {
        Installer.load(SoLoader.preloadList())
        SoLoader.onPreloadDone()
    }
}
