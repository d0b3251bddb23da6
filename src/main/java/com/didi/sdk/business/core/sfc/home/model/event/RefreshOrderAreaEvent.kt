package com.didi.sdk.business.core.sfc.home.model.event

/**
 * <p>通知Order区域刷新
 */
class RefreshOrderAreaEvent {

}
