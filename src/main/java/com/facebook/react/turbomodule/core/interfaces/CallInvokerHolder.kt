package com.facebook.react.turbomodule.core.interfaces

/**
 * Holder for CallInvoker, which is used to enable async or sync calls from the JavaScript to Native
 * or Native to JavaScript.
 */
interface CallInvokerHolder
