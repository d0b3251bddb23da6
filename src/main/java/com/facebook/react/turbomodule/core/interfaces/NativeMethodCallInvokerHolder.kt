package com.facebook.react.turbomodule.core.interfaces

/**
 * Holder for NativeMethodCallInvoker, which is used to enable async or sync calls from Native to
 * JS.
 */
interface NativeMethodCallInvokerHolder
