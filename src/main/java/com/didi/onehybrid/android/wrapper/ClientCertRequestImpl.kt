/*
 * Adapts an Android WebView client-certificate request to IClientCertRequest. Each query and each
 * reply (proceed, ignore, cancel) is forwarded to the wrapped request. When no request is wrapped,
 * queries return null and replies do nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.os.Build
import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi

import com.didi.onehybrid.api.wrapper.IClientCertRequest

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class ClientCertRequestImpl(private val origin: ClientCertRequest?): IClientCertRequest {

    override fun getKeyTypes(): Array<String?>? = origin?.keyTypes


    /**
     * Returns the wrapped platform request itself, possibly null, typed only as Any.
     */
    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun getPrincipals(): Array<Principal?>?  = origin?.principals

    override fun getHost(): String?  = origin?.host

    /**
     * Returns -1 when no request is wrapped, because the return type is a non-null Int.
     */
    override fun getPort(): Int  = origin?.port ?: -1

    override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        origin?.proceed(key, certificates)
    }

    override fun ignore() {
        origin?.ignore()
    }

    override fun cancel() {
        origin?.cancel()
    }

}
