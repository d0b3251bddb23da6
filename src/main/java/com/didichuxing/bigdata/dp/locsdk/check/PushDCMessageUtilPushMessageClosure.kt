/*
 * Runs as a task that posts the JSON text to the push URL; any exception makes it show a toast and
 * log the builder's text on the main dispatcher.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import android.content.Context
import android.widget.Toast
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils
import com.google.gson.JsonObject

//无网络情况下发送失败之后的逻辑由此来进行处理

internal class PushDCMessageUtilPushMessageClosure(val json: JsonObject?, val context: Context, val builder: StringBuilder) : Runnable {
    override fun run() {
        try {
            // A null json also throws here, so it takes the same failure path.
            NetUtils.post(PushDCMessageUtil.url, json!!.toString())
        } catch (e: Exception) {
            //发送失败，则存入伪bug日志中
            ThreadDispatcher.getMainDispatcher().post(Runnable {
                Toast.makeText(context, "非内网无法发送DC消息，异常信息已写入把脉日志", Toast.LENGTH_LONG).show()
                LogHelper.write(builder.toString())
            })

        }




    }


}
