/*
 * Adapts the platform storage quota updater to IQuotaUpdater, forwarding the new quota unchanged;
 * a null updater makes updateQuota a no-op.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebStorage
import com.didi.onehybrid.api.wrapper.IQuotaUpdater

public class QuotaUpdaterImpl(public val origin: WebStorage.QuotaUpdater?) : IQuotaUpdater {
    override fun updateQuota(newQuota: Long) {
        origin?.updateQuota(newQuota)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
