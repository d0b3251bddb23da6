package com.didi.drn.util.interceptor

/**
 * What an interceptor chain answers.
 */
data class Response<T>(val value: T)
