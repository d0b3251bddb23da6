package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File

/**
 * WorkManager's download of one library (SoInstaller.enqueueDownloadWork): a failed download is
 * retried with the request's backoff, and after [MAX_ATTEMPTS] the work fails with its "err".
 */
class DownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val item = DownloadTasks.TaskItem(
            File(inputData.getString("dir")!!),
            inputData.getString("filename")!!,
            inputData.getString("url")!!,
            inputData.getString("md5")!!,
            inputData.getString("xxHash")!!
        )
        val result = DownloadTasks.download(item, runAttemptCount)
        return when {
            result.isSuccess -> Result.success()
            runAttemptCount + 1 < MAX_ATTEMPTS -> Result.retry()
            else -> Result.failure(workDataOf("err" to result.exceptionOrNull()?.message))
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
