package com.didi.tools.ultron.loader

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendStandIn
import com.didi.tools.ultron.loader.model.SoRecord
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import net.jpountz.xxhash.XXHashFactory
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UltronInitializerTest {

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    /** Start → the background record is downloaded from the backend, checked and installed; a 404 is reported and its work set to retry. */
    @Test
    fun installsLibraryFromBackendAndRetriesFailedDownload() {
        val app = RuntimeEnvironment.getApplication()
        BackendStandIn.reset()
        val url = BackendStandIn.start()
        val lib = "ELF native library".toByteArray()
        BackendStandIn.seedBytes("/so/libdemo.so", lib)
        // The APK keeps one library of the device's ABI, the ABI the loader installs for.
        val abi = Build.SUPPORTED_ABIS[0]
        val apk = File(app.cacheDir, "base.apk")
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("lib/$abi/libkept.so")); it.closeEntry() }
        app.applicationInfo.sourceDir = apk.path
        // A validated network (WorkManager's CONNECTED constraint), and WorkManager as the app's start-up
        // would initialize it, running work on the calling thread.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(direct), true))
        val installed = CopyOnWriteArrayList<String>()
        val reports = CopyOnWriteArrayList<Map<String, Any>>()
        UltronInitializer.addListener(object : DownloadListener {
            override fun onLibraryInstalled(library: String) { installed.add(library) }
        })
        SoLoader.records = listOf(record(abi, "libdemo.so", "$url/so/libdemo.so", lib), record(abi, "libgone.so", "$url/so/libgone.so", lib))

        UltronInitializer.initSync(app, UltronInitializer.Configuration(reporter = object : Reporter {
            override fun report(key: String, info: Map<String, Any>) { reports.add(info + ("key" to key)) }
        }, networkCheckUrl = "$url/check"))

        await { installed.contains("libdemo.so") && reports.any { it["lib"] == "libgone.so" } }
        assertArrayEquals(lib, File(app.getDir("libs", 0), "libdemo.so").readBytes())
        assertEquals(LibStatus.EXIST, SoLoader.statusMap["libdemo.so"])
        val gone = reports.first { it["lib"] == "libgone.so" }
        assertEquals("failure", gone["download_status"])
        assertEquals("tech_ultron_load", gone["key"])
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("$url/so/libgone.so").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(1, work.runAttemptCount)
    }

    private fun record(abi: String, file: String, url: String, bytes: ByteArray) = SoRecord(
        "lib/$abi/$file", file, url,
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) },
        XXHashFactory.safeInstance().hash64().hash(bytes, 0, bytes.size, 0).toString(), 1
    )

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
