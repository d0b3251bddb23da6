/*
 * Suspending task that checks SoLoader is initialized, sets up Installer, then processes
 * SoLoader's records according to their state field.
 */
package com.didi.tools.ultron.loader

import com.tracer.log.core.Tracer

internal class InstallTask {
    suspend fun run() {
        Tracer.get().log(SoLoader.tag, "install")
        if (SoLoader.isInitialized()) {

            // wait for the init job when it asks for it
            if (SoLoader.job().hundredtwentytwovlosrb()) {
                SoLoader.job().hundredtwentytwoemcpvzgpa()
            }
            Installer.init()
            Tracer.get().log(SoLoader.tag, "init job done records=${SoLoader.records()}")
            if (SoLoader.records().isNotEmpty()) {

                // Records with state 0 are passed to load and state 1 to install; other states are
                // skipped.
                val loadList = SoLoader.records().filter { it.state == 0 }
                if (loadList.isNotEmpty()) {
                    Installer.load(loadList)
                }

                val installList = SoLoader.records().filter { it.state == 1 }
                if (installList.isNotEmpty()) {
                    Installer.install(installList)
                }
            }
        } else {
            // Without prior initialization nothing is loaded or installed, and the caller gets
            // this exception.
            throw IllegalArgumentException("SoLoader is not initialized properly")
        }
    }
}
