package com.didi.onehybrid.api.wrapper

interface IValueCallback<T> : IOriginEntity {
    fun onReceiveValue(value: T)
}
