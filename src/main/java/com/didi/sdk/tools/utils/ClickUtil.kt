package com.didi.sdk.tools.utils

/** The click helpers under the name the home rights item imports. */
typealias ClickUtil = ClickUtils
