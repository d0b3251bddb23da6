package com.peltelin.driver.order_serving.serving.component.drunkwake.model

/** The drunk-wake requests ([DrunkWakeBiz]) under the name the wake view imports. */
typealias DrunkWakeRepository = DrunkWakeBiz
