package com.didi.sdk.foundation.net.core

/** The GET handler of the request client: parameters go into the query string. */
internal open class GetRequestHandler : GetNewRequestHandler()
