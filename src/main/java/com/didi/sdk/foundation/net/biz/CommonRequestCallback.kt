/*
 * Adapts two HTTP callback styles, the foundation HttpRequest/HttpResponse pair and okhttp's
 * Call/Response, to one typed NetRequestCallback. A successful response is first cached through
 * the manager's kvStorage, then offered to an optional response interceptor. Its body is then
 * deserialized into T by type: byte arrays and strings use their own deserializers, and any other
 * type goes through Gson. The result or error reaches the callback on the main thread when
 * callbackThread is MAIN, otherwise on the thread that calls in. requestObserver.onComplete is
 * called before each delivery.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.net.core.NetRequestClient
import com.didi.sdk.foundation.net.json.GsonDeserializer
import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.foundation.net.util.ParserErrorControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.ByteArrayDeserializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.net.rpc.http.HttpRequest
import com.didichuxing.foundation.net.rpc.http.HttpResponse
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.didichuxing.foundation.util.TypeResolver
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 常用业务使用的请求回调
 *
 * @param callback 若为 null，意味着处理并关闭网络输入流
 * @param callbackThread 回调执行所在的线程
 * @param bizSequenceId 当需要追踪请求时传递的 id，透传用
 * @param requestObserver 监听器可监听请求是否处理完
 */
internal class CommonRequestCallback<T> @JvmOverloads constructor(
    private val callback: NetRequestCallback<T>? = null,
    private val callbackThread: ThreadType,
    private val bizSequenceId: String? = null,
    private val requestObserver: NetRequestObserver? = null
) : NetRequestClient.Callback() {

    /**
     * A null or unsuccessful response takes the failure path. Only successful responses are
     * cached, intercepted and parsed, in that order.
     */
    override fun onSuccess(response: HttpResponse?) {
        when {
            response == null || !response.isSuccessful -> {
                if (NetMemoryOptControlApollo.isEnabled()) {
                    // 当走了网络但是结果不对时，主动 close io
                    response?.body?.close()
                }
                // onFailure ignores the request and the null exception and reports the same
                // localized network error as any other failure.
                onFailure(response?.request, null)
            }
            else -> {
                // 缓存成功的 block
                NetRequestManager.getInstance().kvStorage.cacheHttpResponse(response)
                // 网络回调拦截
                NetRequestManager.getInstance().initCallBack?.responseInterceptor?.interceptResponse(response)
                // 业务内拆包
                handleResponse(response)
            }
        }
    }

    /**
     * With no callback the body is never parsed. The observer is notified and the body closed only
     * while NetMemoryOptControlApollo is enabled; otherwise the method returns without doing
     * either.
     */
    private fun handleResponse(response: HttpResponse) {
        if (callback == null) {
            if (NetMemoryOptControlApollo.isEnabled()) {
                requestObserver?.onComplete()
                // 未回调，直接关流
                response.body?.close()
            }
            return
        }
        // runCatching turns any deserialization exception, including a failed cast or a Gson
        // error, into the failure branch, so the callback gets either data or an error from this
        // call.
        runCatching {
            parseHttpResponse(response)
        }.onSuccess { data ->
            callbackSuccess(data)
            // Only BaseNetResponse results carry an errno, so the shared error check runs only for
            // them, after delivery has been started.
            if (data is BaseNetResponse) {
                handleCommonBiz(data)
            }
        }.onFailure {
            // The parse error message is tracked only when this flag is on and the request targets
            // one fixed endpoint; every other URL is only logged.
            if (ParserErrorControlApollo.getParserErrorControlControl() &&
                    response.request?.url == "https://api.platform.example/biz-api/v1/driver/dGetIndexActs/index") {
                OmegaTracker.getInstance().track("tech_activity_show_error", mapOf(
                        Pair("message", it.message)
                ))
            }
            NetSpiDepsApi.warn(TAG +
                    " failed to parse response ->  apiName: ${response.request.url}", it)
            // If no app context is available, the message passed to BaseNetResponse is null.
            callbackFail(BaseNetResponse(NetSpiDepsApi.getAppContext()
                    ?.getString(R.string.driver_sdk_local_err_network)))
        }
    }

    /**
     * 同步解析数据，将 Response 转换成 T
     */
    private fun parseHttpResponse(response: HttpResponse): T? {
        val inputStream = response.body.content
        // The target type comes from the callback's generic argument; for example,
        // NetRequestCallback<ByteArray> resolves to byte[], whose component type is the primitive
        // byte, so the raw byte path is taken.
        val objType = TypeResolver.resolveType(callback)
        val clazz = TypeResolver.rawClass(objType)
        // A null deserializer result makes the whole method return null instead of casting null to
        // T.
        return if (clazz.isArray && clazz.componentType == Byte::class.java) {
            (ByteArrayDeserializer().deserialize(inputStream) ?: return null) as T
        } else {
            // isAssignableFrom(String) is also true for supertypes, so a callback typed as Any or
            // CharSequence receives the raw text and not Gson output.
            if (clazz.isAssignableFrom(String::class.java)) {
                (StringDeserializer().deserialize(inputStream) ?: return null) as T
            } else {
                val deserializer = GsonDeserializer<T>(objType)
                deserializer.deserialize(inputStream!!)
            }
        }
    }

    /**
     * onComplete runs on the current thread before delivery, so with MAIN the observer can run
     * before the callback does.
     */
    private fun callbackSuccess(data: T?) {
        requestObserver?.onComplete()
        if (callbackThread == ThreadType.MAIN) {
            Schedulers.runOnMain { callback?.onReceiveResponse(bizSequenceId, data) }
        } else {
            callback?.onReceiveResponse(bizSequenceId, data)
        }
    }

    private fun handleCommonBiz(data: BaseNetResponse) {
        // A missing initCallBack gives null, which is not true, so no handler is scheduled. The
        // handler always runs on the main thread, whatever callbackThread says.
        if (NetRequestManager.getInstance().initCallBack?.shouldHandleErrno(data.errno) == true) {
            Schedulers.runOnMain {
                NetRequestManager.getInstance().initCallBack?.onCommonBizError()
            }
        }
    }

    private fun callbackFail(error: BaseNetResponse) {
        requestObserver?.onComplete()
        if (callbackThread == ThreadType.MAIN) {
            Schedulers.runOnMain { callback?.onReceiveError(bizSequenceId, error) }
        } else {
            callback?.onReceiveError(bizSequenceId, error)
        }
    }

    override fun onFailure(request: HttpRequest?, e: IOException?) {
        callbackFail(BaseNetResponse(NetSpiDepsApi.getAppContext()
                ?.getString(R.string.driver_sdk_local_err_network)))
    }

    /**
     * Mirrors the HttpResponse onSuccess for okhttp. On failure it closes the whole Response
     * rather than only its body.
     */
    override fun onResponse(call: Call, response: Response?) {
        when {
            response == null || !response.isSuccessful -> {
                if (NetMemoryOptControlApollo.isEnabled()) {
                    // 当走了网络但是结果不对时，主动 close io
                    response?.close()
                }
                // Passes control to the Call overload, which also ignores its arguments.
                onFailure(call, null)
            }
            else -> {
                // 缓存成功的 block
                NetRequestManager.getInstance().kvStorage.cacheResponse(response)
                // 网络回调拦截
                NetRequestManager.getInstance().initCallBack?.responseInterceptor?.interceptNewResponse(call, response)
                // 业务内拆包
                parseAndDeliver(response)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException?) {
        callbackFail(BaseNetResponse(NetSpiDepsApi.getAppContext()
                ?.getString(R.string.driver_sdk_local_err_network)))
    }

    private fun parseAndDeliver(response: Response) {
        // With no callback the body is not parsed; the observer is notified and the okhttp
        // response is closed.
        if (callback == null) {
            requestObserver?.onComplete()
            // Unlike handleResponse, this close and the onComplete call above do not depend on
            // NetMemoryOptControlApollo.
            response.close()
            return
        }
        runCatching {
            parseBody(response)
        }.onSuccess { data ->
            callbackSuccess(data)
            if (data is BaseNetResponse) {
                handleCommonBiz(data)
            }
        }.onFailure {
            NetSpiDepsApi.warn(TAG +
                    " failed to parse response ->  apiName: ${response.request().url()}", it)
            callbackFail(BaseNetResponse(NetSpiDepsApi.getAppContext()
                    ?.getString(R.string.driver_sdk_local_err_network)))
        }
    }

    /**
     * 从body中解析数据
     */
    private fun parseBody(response: Response): T? {
        // A response without a body gives a null stream. parseBody then returns null, and that
        // null is delivered to the callback as a success.
        val stream = response.body()?.byteStream()
        if (stream != null) {
            val objType = TypeResolver.resolveType(callback)
            val clazz = TypeResolver.rawClass(objType)
            return if (clazz.isArray && clazz.componentType == Byte::class.java) {
                (ByteArrayDeserializer().deserialize(stream) ?: return null) as T
            } else {
                if (clazz.isAssignableFrom(String::class.java)) {
                    (StringDeserializer().deserialize(stream) ?: return null) as T
                } else {
                    // Unlike the HttpResponse path, Gson here gets a stream already checked for
                    // null.
                    GsonDeserializer<T>(objType).deserialize(stream)
                }
            }
        }
        return null
    }

    companion object {

        private const val TAG = "CommonRequestCallback -> "

        @JvmOverloads
        @JvmStatic
        fun <T> wrapObserved(
            callback: NetRequestCallback<T>?,
            callbackThread: ThreadType,
            bizSequenceId: String? = null,
            requestObserver: NetRequestObserver? = null
        ): CommonRequestCallback<T> {
            return CommonRequestCallback(callback, callbackThread, bizSequenceId, requestObserver)
        }

        /** The callback of a request that no page lifecycle watches. */
        @JvmStatic
        fun <T> wrap(callback: NetRequestCallback<T>?, callbackThread: ThreadType): CommonRequestCallback<T> =
            wrapObserved(callback, callbackThread)
    }
}
