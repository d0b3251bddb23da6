package com.didi.sdk.business.core.sfc.home.model.event

/**
 * <p>发单成功通知
 *
 */
class PublishTravelSuccessEvent {}
