/*
 * Notified only when signing succeeds; it declares no failure method.
 */
package com.didi.payment.sign.sdk.sign

interface ISignResultCallback {
    fun onSignSuccess()
}
