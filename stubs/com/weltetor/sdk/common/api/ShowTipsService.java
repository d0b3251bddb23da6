// Stand-in for the common SDK's service API (com.weltetor.sdk.common.api): not in this source; whether navigation tips are shown.
package com.weltetor.sdk.common.api;

import android.content.Context;

public interface ShowTipsService {
    boolean isShowTips(Context context);
}
