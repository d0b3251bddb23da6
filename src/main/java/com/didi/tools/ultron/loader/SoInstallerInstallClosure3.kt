/*
 * Turns a WorkManager unique work into a suspending call that returns a Result: WorkInfosObserver
 * resumes the continuation from the work's state updates and detaches itself.
 */
package com.didi.tools.ultron.loader

import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the unique work finishes, observing its WorkInfo list.
internal class SoInstallerInstallClosure3(
    private val uniqueWorkName: String
) : suspend (CoroutineScope) -> Result<Boolean> {

    override suspend fun invoke(scope: CoroutineScope) = suspendCancellableCoroutine<Result<Boolean>> { continuation ->
        val workManager = SoInstaller.workManager
        var liveData = workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
        // observeForever has no lifecycle owner, so the observer stays attached until it removes
        // itself through the LiveData passed in.
        liveData.observeForever(WorkInfosObserver(continuation, liveData))
    }

}
