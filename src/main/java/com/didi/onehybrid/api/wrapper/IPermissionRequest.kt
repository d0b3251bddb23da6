package com.didi.onehybrid.api.wrapper

import android.net.Uri

interface IPermissionRequest : IOriginEntity {
    fun getOrigin(): Uri?
    fun getResources(): Array<String?>?
    fun grant(resources: Array<String?>?)
    fun deny()
}
