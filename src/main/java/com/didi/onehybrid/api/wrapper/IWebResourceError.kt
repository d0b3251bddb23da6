package com.didi.onehybrid.api.wrapper

interface IWebResourceError : IOriginEntity {
    fun getErrorCode(): Int
    fun getDescription(): CharSequence?
}
