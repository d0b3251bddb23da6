package com.didi.onehybrid.jsbridge

/**
 * Marks a bridge module's method that pages call; the value is the name the page calls it by.
 * The method takes (JSONObject params, CallbackFunction callback).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsInterface(val value: String)
