/*
 * Returns the recordings folder inside the app's private files directory, creating it on each call
 * if missing.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.app.AppHolder
import java.io.File

object AudioDirProvider : () -> File {

    override fun invoke(): File {
        val audioDir = File(AppHolder.getAppContext().filesDir, "hh_audio_dir")
        audioDir.mkdirs()
        return audioDir
    }
}
