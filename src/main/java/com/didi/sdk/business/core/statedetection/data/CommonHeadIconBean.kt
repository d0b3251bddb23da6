package com.didi.sdk.business.core.statedetection.data

/**
 * The head icon row of the detection list.
 */
data class CommonHeadIconBean(val icon: String?)
