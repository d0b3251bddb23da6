package com.didi.sdk.business.core.broadorder.view.util

/** The strive result toggle under the name the tracker imports it by. */
typealias BroadOrderResultApollo = com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderResultApollo
