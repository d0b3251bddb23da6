/*
 * Implements the push manager interface on top of the shared PushClient, fetched with
 * PushClient.getClient() on every call. initPush turns TPushConnParams into a PushOption and
 * stores it on the client. Sending, mock publishing, start, stop and the connected check go
 * straight to the client. Connection listeners are wrapped in PushConnectionListenerAdapter
 * objects, and the adapters map records which adapter belongs to which listener, so unregistering
 * removes the same object that was registered.
 */
package com.didi.sdk.tpush.contrl;

import android.content.Context;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.concurrent.ConcurrentHashMap;

class TPushManagerImplV2 implements TPushManagerInterface
{

  public final ConcurrentHashMap<IConnectionRspListener, PushConnectionListenerAdapter> adapters = new ConcurrentHashMap<>();

  public TPushManagerImplV2()
  {
  }

  /**
   * Returns null until an option has been set on the client.
   */
  public Context getContext()
  {
    Context context = null;
    PushOption option = PushClient.getClient().getOption();
    if (option != null)
      context = option.getContext();
    return context;
  }

  public void initPush(TPushConnParams params)
  {
    // Several names change along the way: deviceId becomes phone, platformType becomes role, and
    // token becomes the region key name. primaryAddress must be non-null, since its ip and port
    // are read directly.
    PushOption option = new PushOption.Builder().context(params.context).appId(params.appId).phone(params.deviceId).token(params.pushToken).role(params.platformType).ip(params.primaryAddress.getIp()).port(params.primaryAddress.getPort()).lat(params.latitude).lng(params.longitude).XRegionKeyName(params.token).XRegionKeyValue(params.regionKeyValue).build();
    PushClient.getClient().setOption(option);
  }

  public boolean isConnected()
  {
    return PushClient.getClient().isConnected();
  }

  public void mockPublishMessage(int msgType, byte[] data, byte[] seqId)
  {
    PushClient.getClient().mockPublishMessage(msgType, data, seqId);
  }

  public void registerConnListener(IConnectionRspListener listener)
  {
    PushConnectionListenerAdapter adapter = new PushConnectionListenerAdapter(listener);
    PushClient.getClient().registerConnectionListener(adapter);
    this.adapters.put(listener, adapter);
  }

  public void sendRequest(int msgType, byte[] data, byte[] seqId)
  {
    PushRequest request = new PushRequest.Builder().msgType(msgType).data(data).seqIdOut(seqId).build();
    PushClient.getClient().sendRequest(request);
  }

  public void sendRequest(int msgType, byte[] data, byte[] seqId, int priority)
  {
    PushRequest request = new PushRequest.Builder().msgType(msgType).data(data).seqIdOut(seqId).priority(priority).build();
    PushClient.getClient().sendRequest(request);
  }

  public void startPush()
  {
    PushClient.getClient().startPush();
  }

  public void stopPush()
  {
    PushClient.getClient().stopPush();
  }

  public void unregisterConnListener(IConnectionRspListener listener)
  {
    // remove returns null for a listener that was never registered, and that null is what reaches
    // the client.
    PushConnectionListenerAdapter adapter = this.adapters.remove(listener);
    PushClient.getClient().unregisterConnectionListener(adapter);
  }
}
