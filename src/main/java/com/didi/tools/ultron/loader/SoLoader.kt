package com.didi.tools.ultron.loader

import android.annotation.SuppressLint
import android.content.Context
import com.didi.tools.ultron.loader.model.SoRecord
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Installs the libraries the app ships outside its APK ([records]): [setup] finds the app's ABI
 * (SoLoaderPreInitClosure, the [initJob]); [loadLibs] then downloads the start-up records at once
 * and hands the others to WorkManager (SoLoaderInstallClosure).
 */
@SuppressLint("StaticFieldLeak")
object SoLoader {
    internal const val tag = "SoLoader"

    internal lateinit var context: Context

    internal lateinit var initJob: Job

    /** The libraries to install; the build lists them (this app lists none). */
    internal var records: List<SoRecord> = emptyList()

    internal val statusMap: MutableMap<String, LibStatus> = ConcurrentHashMap()

    internal val reportKey: String
        get() = UltronInitializer.getConfiguration().soLoaderEventKey

    private val tasks = CopyOnWriteArrayList<Job>()

    @Volatile
    private var initialized = false

    fun addTask(job: Job) {
        tasks.add(job)
    }

    fun setup(context: Context) {
        this.context = context.applicationContext ?: context
        initJob = GlobalScope.launch(Dispatchers.IO, block = SoLoaderPreInitClosure())
    }

    fun loadLibs() {
        addTask(GlobalScope.launch(Dispatchers.IO, block = SoLoaderInstallClosure()))
    }

    /** Set up, and its pre-init is running or has finished without error. */
    fun isInitialized(): Boolean = ::initJob.isInitialized && (initialized || initJob.isActive)

    internal fun markInitialized() {
        initialized = true
    }
}
