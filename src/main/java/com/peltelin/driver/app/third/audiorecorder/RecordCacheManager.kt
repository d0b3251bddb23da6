package com.peltelin.driver.app.third.audiorecorder

/**
 * 录音缓存（进行中/延长录音的订单）：即 AudioRecordServingCacheManager
 */
typealias RecordCacheManager = AudioRecordServingCacheManager
