package com.didi.sdk.foundation.tools

/** The app's resources ([ResourceUtils]) under the name some callers import. */
typealias ResourceUtil = ResourceUtils
