package com.didi.sdk.foundation.hybrid.model

/** One entry of the H5 params config: the url/bridge params to drop and those to add. */
class WebParamHandled {
    var removeConfig: List<String>? = null
    var addConfig: List<String>? = null
}
