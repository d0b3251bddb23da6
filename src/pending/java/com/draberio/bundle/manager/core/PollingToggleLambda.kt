/*
 * Callback that checks the batch-polling flag on every call, starting a batch fetch when enabled
 * and otherwise only logging.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.util.Logger
import com.draberio.bundle.manager.util.isBatchPollingEnabled

internal val PollingToggleLambda: () -> Unit = {
    if (isBatchPollingEnabled()) {
        Logger.debug("BundleManager的批量接口开始请求。。")
        fetchBatchBundles()
    } else {
        Logger.debug("BundleManager的批量轮询关闭。。")
    }
}
