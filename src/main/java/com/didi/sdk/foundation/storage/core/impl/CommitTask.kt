/*
 * Invoking this function commits the editor synchronously on the calling thread and reports the
 * boolean outcome.
 */
package com.didi.sdk.foundation.storage.core.impl

import android.content.SharedPreferences
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.tools.utils.ThreadUtils

internal class CommitTask(
    private val editor: SharedPreferences.Editor,
    private val callback: KVStorageServiceProvider.Storage.Callback?) : () -> Unit {
    override fun invoke() {
        val result = editor.commit()
        if (null != callback) {
            // The result is delivered on the UI thread, not on the thread that committed.
            ThreadUtils.runOnUiThread { callback.onResult(result) }
        }
    }

}
