package com.didi.sdk.business.api

/**
 * The toast API's types: a factory a caller hands to the toast utility to give a toast its own look.
 */
class ToastApi private constructor() {

    interface ToastFactory : com.didi.sdk.business.api.ToastFactory.Creator
}
