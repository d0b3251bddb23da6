package com.didi.nav.driving.glidewrapper.exception

/** Why a load failed, as the provider's image library reported it. */
class GlideWrapperException(message: String?, cause: Throwable? = null) : Exception(message, cause)
