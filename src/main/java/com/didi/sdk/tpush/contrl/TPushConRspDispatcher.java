/*
 * Fans integer connection results out to a set of registered listeners on the main thread.
 * postResult sends the code as the what field of an empty message to a main-looper handler, whose
 * handleMessage calls dispatchConnectionResult. Adding, removing and dispatching all lock this
 * instance.
 */
package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.tpush.IConnectionRspListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class TPushConRspDispatcher
{
    public Set<IConnectionRspListener> listeners = new LinkedHashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message message)
        {
            TPushConRspDispatcher.this.dispatchConnectionResult(message.what);
        }
    };

    public void addListener(IConnectionRspListener listener)
    {
        if (listener == null)
            return;
        synchronized (this)
        {
            this.listeners.add(listener);
        }
    }

    public final synchronized void dispatchConnectionResult(int result)
    {
        // Iterates over a copy, so a listener that adds or removes listeners from inside its
        // callback cannot disturb the loop.
        for (IConnectionRspListener listener : new LinkedHashSet<>(this.listeners))
        {
            if (listener != null)
                listener.onConnectionResult(result);
        }
    }

    public void postResult(int result)
    {
        this.handler.sendEmptyMessage(result);
    }

    public synchronized void removeListener(IConnectionRspListener listener)
    {
        this.listeners.remove(listener);
    }
}
