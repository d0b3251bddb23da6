package com.didi.onehybrid.api.wrapper

interface IHttpAuthHandler : IOriginEntity {
    fun useHttpAuthUsernamePassword(): Boolean
    fun cancel()
    fun proceed(username: String?, password: String?)
}
