/*
 * Holds the default log tag and default log file name as internal constants.
 */
package com.didi.sdk.foundation.logger

/*
 * 常量值
 */

/**
 * 默认log的tag，指定LOG TAG为default
 */
internal const val DEFAULT_LOG_TAG: String = "default"
internal const val DEFAULT_LOG_FILE: String = "default_main"
