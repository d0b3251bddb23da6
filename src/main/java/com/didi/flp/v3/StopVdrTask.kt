/*
 * Runnable singleton that logs "ESKF stop" and then calls JniUtils.stopVDR, in that order.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

object StopVdrTask : Runnable {

    override fun run() {
        LogHelper.log("ESKF stop")
        JniUtils.stopVDR()
    }
}
