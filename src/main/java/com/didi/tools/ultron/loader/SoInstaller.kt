/*
 * Finds which of the device's supported ABIs the installed APKs carry native libraries for, then
 * installs matching libraries into a private "libs" directory. Records are grouped by filename and
 * one candidate per library is picked for that ABI. Each pick is checked against its xxHash on
 * disk, and missing or mismatched files are queued as unique WorkManager downloads keyed by URL.
 * init must run before anything that reads workaroundLibDir or bestMatchAbi, and preInstall must
 * run before anything that uses workManager. Validation results go into SoLoader.statusMap and
 * UltronInitializer listeners.
 */
package com.didi.tools.ultron.loader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DirectExecutor
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.didi.tools.ultron.loader.download.DownloadTasks
import com.didi.tools.ultron.loader.download.DownloadWorker
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround
import com.didi.tools.ultron.loader.util.computeStreamHash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import model.SoRecord
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Process-wide state lives in lateinit fields, so reading them before init or preInstall throws
 * UninitializedPropertyAccessException.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@SuppressLint("StaticFieldLeak")
internal object SoInstaller {

    internal val TAG = Logger.tag("SoInstaller")
    internal val logTag get() = TAG
    internal const val LIB_DIR = "libs"
    /**
     * Comes from Context.getDir, so it sits in app-private storage; every download and validity
     * check targets this directory.
     */
    private lateinit var workaroundLibDir: File
    private lateinit var context: Context
    internal lateinit var workManager: WorkManager
    /**
     * Null until init runs, and stays null when no device ABI appears in the APKs; getLibraryPath
     * and findBestMatch then return null.
     */
    private var bestMatchAbi: String? = null

    /**
     * Returns at once if the future is already complete; otherwise it suspends until the future's
     * listener resumes the coroutine with the result or the error.
     */
    internal suspend fun awaitWorkInfos(uniqueWorkName: String): List<WorkInfo>? {
        val workInfos = workManager.getWorkInfosForUniqueWork(uniqueWorkName)
        if (workInfos.isDone) {
            try {
                return workInfos.get()
            } catch (error: ExecutionException) {
                // Unwraps ExecutionException so callers see the underlying failure instead of the
                // wrapper.
                throw error.cause ?: error
            }
        }
        return suspendCancellableCoroutine<List<WorkInfo>?> { cont ->
            workInfos.addListener(Runnable {
                try {
                    cont.resume(workInfos.get())
                } catch (error: Throwable) {
                    // The listener runs on the thread that completes the future (DirectExecutor),
                    // and it unwraps errors the same way as the fast path.
                    cont.resumeWithException(error.cause ?: error)
                }
            }, DirectExecutor.INSTANCE)
        }
    }


    /**
     * 获取应用所有APK路径
     */
    private fun getApkPaths(context: Context): Array<String> {
        // The base APK comes first and splits follow in their original order; a base plus two
        // splits gives three paths.
        var apkPaths: Array<String>
        val info = context.applicationInfo
        apkPaths = if (info.splitSourceDirs.isNullOrEmpty()) {
            arrayOf(info.sourceDir)
        } else {
            // The array is pre-filled with "" only so it can be allocated, and every slot is then
            // overwritten.
            Array(1 + info.splitSourceDirs.size) { "" }.also {
                it[0] = info.sourceDir
                System.arraycopy(info.splitSourceDirs, 0, it, 1, info.splitSourceDirs.size)
            }
        }
        return apkPaths
    }

    /**
     * 开始下载so
     */
    internal fun startDownload(record: SoRecord): Result<Boolean> {
        // Downloads synchronously through DownloadTasks into workaroundLibDir and returns whatever
        // that call reports.
        return DownloadTasks.download(
            DownloadTasks.TaskItem(
                workaroundLibDir,
                record.filename,
                record.url,
                record.md5,
                record.xxHash
            )
        )
    }

    /**
     * so record是否可用
     */
    internal fun isRecordValid(record: SoRecord): Boolean {
        // Only existence and the xxHash are checked here; the md5 field plays no part. Each
        // outcome also updates SoLoader.statusMap.
        val file = File(workaroundLibDir, record.filename)
        //validate library file.
        if (!file.exists()) {
            Logger.getInstance().d(TAG, "${record.filename} not exist will be downloaded immediately...")
            SoLoader.statusMap[record.filename] = LibStatus.NOT_EXIST
            return false
        } else {
            val start = System.currentTimeMillis()
            val xsum = computeStreamHash(FileInputStream(file))
            val end = System.currentTimeMillis()
            Logger.getInstance().d(TAG, "check file ${record.filename} xxhash total cost ${end - start} ms")
            // A file that exists but hashes differently is treated like a missing file, so it gets
            // downloaded again.
            val valid = xsum == record.xxHash
            if (!valid) {
                Logger.getInstance().d(TAG, "Found invalid record ${record.name} (${record.xxHash}:$xsum)")
                SoLoader.statusMap[record.filename] = LibStatus.NOT_EXIST
                return false
            } else {
                Logger.getInstance().d(TAG, "Found valide record ${record.name}")
                SoLoader.statusMap[record.filename] = LibStatus.EXIST
                // Listeners are notified on every successful check, so a library that is checked
                // again is reported again.
                UltronInitializer.listeners.forEach {
                    it.onLibraryInstalled(record.filename)
                }
                return true
            }
        }
    }

    /**
     * Returns the library file inside workaroundLibDir.
     */
    internal fun getLibraryFile(library: String): File {
        // On Android, "foo" maps to "libfoo.so" inside workaroundLibDir.
        val libraryPath: File = File(workaroundLibDir, System.mapLibraryName(library))
        return libraryPath
    }


    /**
     * Returns the path of the library inside the APK for the best matching abi;
     * return null when no abi matches.
     *
     * @param library simple name; like libmmkv.so
     */
    internal fun getLibraryPath(library: String): String? {
        // With bestMatchAbi "arm64-v8a" and library "libmmkv.so", the result is
        // "lib/arm64-v8a/libmmkv.so".
        bestMatchAbi ?: return null
        return "lib/$bestMatchAbi/$library"
    }

    /**
     * 获取系统支持的abi
     * return abi list;
     */
    private fun getSupportedAbis(): Array<String> {
        // The list is ordered by device preference; when it is empty, the code falls back to
        // CPU_ABI, plus CPU_ABI2 when that one is non-empty.
        val supportedABIS: Array<String> = Build.SUPPORTED_ABIS
        return if (supportedABIS.isNotEmpty()) {
            supportedABIS
        } else {
            val abiSecondary = Build.CPU_ABI2
            if (TextUtils.isEmpty(abiSecondary))
                arrayOf(Build.CPU_ABI)
            else {
                arrayOf(Build.CPU_ABI, abiSecondary)
            }
        }
    }

    /**
     * Schedule so install;
     */
    internal fun scheduleLazyInstall(records: List<SoRecord>) {
        // Each group holds one filename's candidates, typically one per ABI.
        val libraries = records.groupBy { it.filename }
        libraries.forEach { (lib, candidates) ->
            Logger.getInstance().i(TAG, "Scheduling install lazy record: lib=${lib} candidates=${candidates}")
        }
        val callBacks = ArrayList<DownloadTasks.TaskItem>()
        // All libraries contains its best match.
        libraries.mapNotNull {
            findBestMatch(it)
        }.filter {
            !isRecordValid(it)
        }.forEach {
            // Each invalid library is queued as unique WorkManager work and also collected for
            // WorkManagerWorkaround.
            enqueueDownloadWork(it)
            callBacks.add(
                DownloadTasks.TaskItem(
                    workaroundLibDir,
                    it.filename,
                    it.url,
                    it.md5,
                    it.xxHash
                )
            )
        }
        // Called even when nothing needed downloading, in which case the list is empty.
        WorkManagerWorkaround.enqueueAll(callBacks)
    }

    /**
     * Find the best match record;
     */
    internal fun selectRecord(entry: Map.Entry<String, List<SoRecord>>) = findBestMatch(entry)

    internal fun isInstalled(record: SoRecord) = isRecordValid(record)

    /**
     * Despite its name, this starts a download of the record.
     */
    internal fun bestMatchAbi(record: SoRecord) = startDownload(record)

    internal fun installDeferred(records: List<SoRecord>) = scheduleLazyInstall(records)

    /**
     * For key "libfoo.so" and ABI "x86_64", the first candidate named "lib/x86_64/libfoo.so" is
     * chosen; the result is null if the ABI is unset or nothing matches.
     */
    internal fun findBestMatch(entry: Map.Entry<String, List<SoRecord>>): SoRecord? {
        val (lib, candidates) = entry
        return bestMatchAbi?.let { selectedABI ->
            candidates.firstOrNull {
                it.name == "lib/${selectedABI}/$lib"
            }
        }.also {
            Logger.getInstance().d(TAG, "Found best match record ${it?.name} for $lib")
        }
    }

    /**
     * 初始化
     *
     */
    internal fun init(context: Context) {
        this.context = context
        // getDir already creates the directory; the mkdirs call only covers the case where it is
        // absent.
        workaroundLibDir = context.getDir(LIB_DIR, Context.MODE_PRIVATE)
        if (!workaroundLibDir.exists()) {
            workaroundLibDir.mkdirs()
        }

        // Every APK is opened as a zip, and entries under "lib/" ending in ".so" are passed
        // through the closure built from the device ABIs. Null results are dropped and duplicates
        // across APKs are removed.
        val systemSupportedAbis = getSupportedAbis()
        //so包含的Abi
        val availableAbis = getApkPaths(context).flatMap { apkpath->
            ZipFile(apkpath).use { zip ->
                zip.entries()
                    .asSequence()
                    .filter { entry ->
                        val name = entry.name
                        name.startsWith("lib/")
                                && name.endsWith(".so")
                    }
                    .map { entry -> entry.name }
                    .mapNotNull(SoInstallerInitSourceAbisClosure1x1x3(systemSupportedAbis))
                    .distinct().toList()
            }
        }.distinct().toList()

        // Iterating in device preference order means the most preferred ABI that the APKs contain
        // wins.
        bestMatchAbi = getSupportedAbis().find {
            availableAbis.contains(it)
        }
    }


    /**
     * Initialize WorkManager.
     */
    internal fun preInstall() {
        // Reads the context stored by init, so init must come first.
        Logger.getInstance().d(TAG, "preInstall")
        Logger.getInstance().d(TAG, "application isInstanceOf Configuration.Provider: ${context is Configuration.Provider}")
        workManager = WorkManager.getInstance(context)
        WorkManagerWorkaround.initialize(
            context,
            workManager,
            UltronInitializer.getConfiguration().networkCheckUrl
        )
    }

    internal fun installBoot(records: List<SoRecord>) {
        // Blocks the calling thread until the closure finishes on the Default dispatcher.
        runBlocking(Dispatchers.Default, SoInstallerInstallBootClosure(records))
    }

    /**
     * 安装so record至workaroundLibDir位置;
     */
    @SuppressLint("SetWorldReadable")
    suspend fun install(record: SoRecord): Result<Boolean> {
        Logger.getInstance().d( TAG, "Try install record name=${record.name} url=${record.url} md5=${record.md5}")
        // The URL is the unique work name, the same key enqueueDownloadWork uses, which is why the
        // two can find each other's work.
        val uniqueWorkName = record.url
        // True when work exists in the ENQUEUED, FAILED, CANCELLED or BLOCKED state. False when
        // there is no work, when the work is RUNNING, or when the lookup throws.
        val invalidTask = try {
            val workInfo = awaitWorkInfos(uniqueWorkName)?.firstOrNull()
            if (workInfo != null) {
                when (workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        // A SUCCEEDED work state is trusted without re-hashing the file.
                        return Result.success(true)
                    }
                    else -> {
                        Logger.getInstance().d(TAG, "Task ${record.url} state ${workInfo.state}")
                        workInfo.state == WorkInfo.State.ENQUEUED
                        || workInfo.state == WorkInfo.State.FAILED
                        || workInfo.state == WorkInfo.State.CANCELLED
                        || workInfo.state == WorkInfo.State.BLOCKED
                    }
                }
            } else false
        } catch (e: Exception) {
            Logger.getInstance().e(TAG, "Get ${record.url} download info failed", e)
            false
        }
        // Invalid work falls back to a direct synchronous download; otherwise the closure waits on
        // the IO dispatcher for the named work.
        return if (invalidTask) {
            Logger.getInstance().d(TAG, "Task ${record.url} invalid, retry download normally")
            startDownload(record)
        } else withContext(Dispatchers.IO, SoInstallerInstallClosure3(uniqueWorkName))
    }

    private fun enqueueDownloadWork(record: SoRecord) {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val builder = OneTimeWorkRequestBuilder<DownloadWorker>()
        // The input data carries the target directory and the record's filename, url, md5 and
        // xxHash.
        val request = builder.setInputData(
            workDataOf(
                "dir" to workaroundLibDir.absolutePath,
                "filename" to record.filename,
                "url" to record.url,
                "md5" to record.md5,
                "xxHash" to record.xxHash
            )
        ).setBackoffCriteria(
            BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS
        ).setConstraints(
            constraints
        ).build()
        // KEEP leaves any unfinished work for the same URL in place, so repeated scheduling does
        // not start duplicate downloads.
        workManager.enqueueUniqueWork(
            record.url,
            ExistingWorkPolicy.KEEP,
            request
        )
        Logger.getInstance().d(TAG, "Enqueue download work ${record.url}")
    }

    internal fun deleteUselessFiles(records: List<SoRecord>): Boolean? {
        // Any file in workaroundLibDir whose name ends in "so" and is not a record filename is
        // deleted, along with its "<name>.tmp.lck" companion. For example, "libold.so" removes
        // both "libold.so" and "libold.so.tmp.lck".
        val validsSet = records.mapNotNull { record -> record.filename }
        workaroundLibDir.listFiles().toList().filter { it.name.endsWith("so") }
            .map { it.name }.filter { !validsSet.contains(it) }.forEach {
            File(workaroundLibDir, it).apply {
                if (this.exists()) {
                    Logger.getInstance().d(TAG, "Try to delete uselessFile " + this.absolutePath)
                    this.delete()
                }
            }
            File(workaroundLibDir, "$it.tmp.lck").apply {
                if (this.exists()) {
                    Logger.getInstance().d(TAG, "Try to delete uselessFile " + this.absolutePath)
                    this.delete()
                }
            }
        }
        // Reached whenever no exception is thrown, regardless of whether any deletion succeeded.
        return true
    }
}
