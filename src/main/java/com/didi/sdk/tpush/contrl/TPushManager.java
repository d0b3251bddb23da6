/*
 * Process-wide entry point for the push connection. A single, eagerly created instance forwards
 * every call unchanged to one TPushManagerInterface implementation, TPushManagerImplV2, chosen
 * when the instance is constructed. The class keeps no state of its own, so connection state,
 * options and listeners all live behind that implementation.
 */
package com.didi.sdk.tpush.contrl;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

public class TPushManager
{
    public static TPushManager instance = new TPushManager();
    /**
     * Fixed for the life of the singleton; nothing in this class replaces it.
     */
    private TPushManagerInterface mPushManagerImpl = new TPushManagerImplV2();

    private TPushManager()
    {
    }

    public static TPushManager getInstance()
    {
        return instance;
    }

    public void initPush(TPushConnParams params)
    {
        this.mPushManagerImpl.initPush(params);
    }

    public boolean isConnected()
    {
        return this.mPushManagerImpl.isConnected();
    }

    public void mockPublishMessage(int msgType, byte[] data, byte[] seqId)
    {
        this.mPushManagerImpl.mockPublishMessage(msgType, data, seqId);
    }

    public void registerConnListener(IConnectionRspListener listener)
    {
        this.mPushManagerImpl.registerConnListener(listener);
    }

    public void sendRequest(int msgType, byte[] data, byte[] seqId)
    {
        this.mPushManagerImpl.sendRequest(msgType, data, seqId);
    }

    /**
     * Same as the three-argument form, but also passes a priority through to the implementation.
     */
    public final void sendRequest(int msgType, byte[] data, byte[] seqId, int priority)
    {
        this.mPushManagerImpl.sendRequest(msgType, data, seqId, priority);
    }

    public void startPush()
    {
        this.mPushManagerImpl.startPush();
    }

    public void stopPush()
    {
        this.mPushManagerImpl.stopPush();
    }

    public void unregisterConnListener(IConnectionRspListener listener)
    {
        this.mPushManagerImpl.unregisterConnListener(listener);
    }
}
