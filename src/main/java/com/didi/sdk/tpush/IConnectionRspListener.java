/*
 * Callback that receives an integer connection result code.
 */
package com.didi.sdk.tpush;

public abstract interface IConnectionRspListener
{
    public abstract void onConnectionResult(int result);
}
