package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * The voice data source under the package the built voice assistant copy imports it from.
 */
typealias IVoiceDataSource = com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IVoiceDataSource
