package com.didi.sdk.business.core.sfc.home.model.event

/**
 * <p>将首页滚动列表置顶
 */
class GoTopEvent {

}
