package com.didi.sdk.business.core.sfc.home.api

/** The SFC home requests under the name the invite helpers call them by. */
typealias SfcHomeApi = SFCHomeBiz
