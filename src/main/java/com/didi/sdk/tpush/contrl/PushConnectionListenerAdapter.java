/*
 * Bridges push client connection callbacks to an IConnectionRspListener. It passes on only the
 * result's return code and delivers it on the Android main thread, through a handler shared by
 * every adapter instance.
 */
package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.tpush.IConnectionRspListener;

class PushConnectionListenerAdapter
  implements PushConnectionListener
{
  public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  public IConnectionRspListener listener;

  public PushConnectionListenerAdapter(IConnectionRspListener listener)
  {
    this.listener = listener;
  }

  public void onConnection(final PushConnResult result)
  {
    if (this.listener != null)
      MAIN_HANDLER.post(new Runnable()
      {
        public void run()
        {
          PushConnectionListenerAdapter.this.listener.onConnectionResult(result.getRetCode());
        }
      });
  }
}
