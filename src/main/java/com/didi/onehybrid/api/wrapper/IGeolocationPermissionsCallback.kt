package com.didi.onehybrid.api.wrapper

interface IGeolocationPermissionsCallback : IOriginEntity {
    fun invoke(origin: String?, allow: Boolean, retain: Boolean)
}
