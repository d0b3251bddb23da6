/*
 * Runs a SharedPreferences editor commit when invoked as a function, then passes the boolean
 * result to an optional callback through HandlerUtil.post.
 */
package com.didi.sdk.foundation.storage

import android.content.SharedPreferences
import com.didi.sdk.tools.utils.HandlerUtil

internal class SharedPreferencesStorageCompanionCommitClosure(
    private val editor: SharedPreferences.Editor,
    private val callback: Storage.CommitCallbacks?
) : () -> Unit {

    override fun invoke() {
        commitAndNotify()
    }

    fun commitAndNotify() {
        // commit writes synchronously and blocks the calling thread; false means the write failed.
        val committed = editor.commit()
        // Report the commit result through the handler utility
        callback?.let { safeCallback ->
            HandlerUtil.post {
                safeCallback.onCommitResult(committed)
            }
        }
    }
}
