/*
 * Subclassing Gson's TypeToken keeps the generic List<WeakInfo> type available at runtime.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.google.gson.reflect.TypeToken

class WeakInfoListType : TypeToken<List<StateDetectBean.WeakInfo>>() {
}
