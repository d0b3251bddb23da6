/*
 * Holds the push URL, read from native code once on first use.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import com.didi.flp.v3.jni.JniUtils

object PushDCMessageUtil {

    internal val url: String by lazy {  JniUtils.getPushUrl() }


    internal fun pushMessage(message: String){
        // 当前为空实现
    }
}
