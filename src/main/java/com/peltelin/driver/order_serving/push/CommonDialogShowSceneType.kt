/*
 * Source-retained constants for dialog scene types, where the receiver matches 1 for pick-up.
 */
package com.peltelin.driver.order_serving.push

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class CommonDialogShowSceneType() {
    companion object {
        const val SCENE_TYPE_PICK_UP = 1 //接驾阶段
    }
}
