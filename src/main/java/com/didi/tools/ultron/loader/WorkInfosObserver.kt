/*
 * Completes a suspended coroutine from a unique work's WorkInfo list, using only the first entry.
 * It succeeds on SUCCEEDED and fails on FAILED, CANCELLED or an empty list, and keeps waiting
 * through other states.
 */
package com.didi.tools.ultron.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlin.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class WorkInfosObserver(
    private val continuation: CancellableContinuation<Result<Boolean>>,
    private val liveData: LiveData<MutableList<WorkInfo>>
) : Observer<MutableList<WorkInfo>> {

    override fun onChanged(workInfos: MutableList<WorkInfo>) {
        // Later entries in the list are ignored, so only one work request is tracked.
        val workInfo = workInfos.firstOrNull()
        // An empty list, such as when no work with that name exists, fails immediately and
        // detaches.
        if (workInfo == null) {
            liveData.removeObserver(this)
            continuation.resumeWithException(RuntimeException("Download err: can't find workInfo"))
            return
        }
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            continuation.resume(Result.success(true))
        }
        if (workInfo.state == WorkInfo.State.FAILED) {
            // If the output data has no "err" key, the message becomes "Download err null".
            val message = workInfo.outputData.getString("err")
            continuation.resumeWithException(RuntimeException("Download err $message"))
        }
        if (workInfo.state == WorkInfo.State.CANCELLED) {
            continuation.resumeWithException(RuntimeException("Download err: work cancelled"))
        }
        // Detach only once finished, so intermediate states keep observing; cancelled work also
        // detaches after failing the continuation.
        if (workInfo.state.isFinished) {
            liveData.removeObserver(this)
        }
    }

}
