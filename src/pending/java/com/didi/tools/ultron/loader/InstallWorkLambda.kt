/*
 * Bridges WorkManager's LiveData for a named unique work into a suspend call. Invoking it
 * registers a forever observer on the work's info list, then suspends until an observed state
 * settles the continuation. Success resumes with Result.success(true), while failure or
 * cancellation throws a RuntimeException, and a missing work entry throws as well.
 */
package com.didi.tools.ultron.loader

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InstallWorkLambda(private val uniqueWorkName: String) {
    // Waits until the unique work finishes and resumes with its outcome.
    suspend operator fun invoke() =
        suspendCancellableCoroutine<Result<Boolean>> { cont ->
            val data =
                SoInstaller.workManager
                    .getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
                    .apply {
                        // observeForever has no lifecycle owner, so each terminal branch below
                        // removes the observer by hand; LiveData also requires this call on the
                        // main thread.
                        observeForever(object : Observer<List<WorkInfo>> {
                            override fun onChanged(workInfos: List<WorkInfo>) {
                                // Only the first entry is read, even if the unique name lists
                                // several.
                                val workInfo = workInfos.firstOrNull()
                                if (workInfo != null) {
                                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                        cont.resume(Result.success(true))
                                    }
                                    if (workInfo.state == WorkInfo.State.FAILED) {
                                        // The message text comes from the worker's output key err
                                        // and may be null, which prints as null in the message.
                                        val err = workInfo.outputData.getString("err")
                                        cont.resumeWithException(
                                            RuntimeException("Download err $err")
                                        )
                                    }
                                    // Detaches once the work is finished; a cancelled state
                                    // resumes with an error.
                                    if (workInfo.state.isFinished) {
                                        removeObserver(this)
                                    }
                                    // CANCELLED also counts as finished, so the observer is
                                    // already detached when this resumes.
                                    if (workInfo.state == WorkInfo.State.CANCELLED) {
                                        cont.resumeWithException(
                                            RuntimeException("Download err: work cancelled")
                                        )
                                    }
                                } else {
                                    // An empty list means no work is enqueued under this name, so
                                    // it fails at once.
                                    removeObserver(this)
                                    cont.resumeWithException(
                                        RuntimeException(
                                            "Download err: can't find workInfo"
                                        )
                                    )
                                }
                            }
                        })
                    }
        }
}
