/*
 * Replaces React Native's "ExceptionsManager" module so JavaScript errors from the bridge go into
 * this library's exception pipeline; the base reportException is not called. reportException reads
 * the error fields and builds a JavascriptException with a formatted stack. It then bundles that
 * exception, the resolved container and a JSON copy of the extra data into an ExceptionRequest for
 * ExceptionDistributionCenter.
 */
package com.didi.drn.exception

import com.didi.drn.exception.hundredtwentytwoemcpvzgpa.ExceptionRequest
import com.didi.drn.core.container.DRNContainer
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.JavascriptException
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.ExceptionsManagerModule
import com.facebook.react.util.ExceptionDataHelper
import com.facebook.react.util.JSStackTrace
import org.json.JSONObject

@ReactModule(name = "ExceptionsManager", canOverrideExistingModule = true)
class DRNExceptionsManagerModule(
    private val reactContext: ReactApplicationContext,
    devSupportManager: DevSupportManager
) : ExceptionsManagerModule(devSupportManager) {
    private val TAG: String = "DRNExceptionsManagerMod"

    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    override fun reportException(data: ReadableMap?) {
        // A null map or a missing key yields an empty string, an empty stack or false, so a
        // request is always built.
        val message = if (data?.hasKey("message") == true) data.getString("message") ?: "" else ""
        val title = if (data?.hasKey("name") == true) data.getString("name") ?: "" else ""
        val stack: ReadableArray =
            (if (data?.hasKey("stack") == true) data.getArray("stack") else Arguments.createArray())
                ?: Arguments.createArray()
        val fatal = if (data?.hasKey("isFatal") == true) data.getBoolean("isFatal") else false
        val extraDataMap = ExceptionDataHelper.getExtraDataAsJson(data)
        val exception = JavascriptException(JSStackTrace.format(message, stack)).setExtraDataAsJson(
            extraDataMap
        )
        val jsonObj = JSONObject(extraDataMap)
        jsonObj.put("isFatal", fatal)
        jsonObj.put("name", title)
        // The root view tag from the extra data picks the container; when the tag is absent, -1 is
        // passed to resolveContainer.
        val rootViewTag = jsonObj.optInt("rootViewTag", -1)
        val engine = reactContext.resolveContainer(rootViewTag)
        // The container is null when the resolved engine is not a DRNContainer.
        val request = ExceptionRequest(
            exception,
            engine as? DRNContainer,
            jsonObj
        )
        ExceptionDistributionCenter.handleException(request)
    }
}
