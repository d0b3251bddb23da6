package com.didi.onehybrid.api.wrapper

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

interface IClientCertRequest : IOriginEntity {
    fun getKeyTypes(): Array<String?>?
    fun getPrincipals(): Array<Principal?>?
    fun getHost(): String?
    fun getPort(): Int
    fun proceed(key: PrivateKey?, certificates: Array<X509Certificate?>?)
    fun ignore()
    fun cancel()
}
