package com.didi.onehybrid.api.wrapper

interface ICustomViewCallback : IOriginEntity {
    fun onCustomViewHidden()
}
