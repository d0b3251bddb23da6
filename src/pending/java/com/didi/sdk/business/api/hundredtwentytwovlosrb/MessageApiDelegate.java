/*
 * Exposes whichever MessageApi implementation the service framework provides through a lazily
 * created, process-wide singleton. The implementation is looked up once, when that singleton is
 * built, and kept in a final field; every method forwards its arguments to it unchanged. When no
 * implementation was found, void calls do nothing and boolean queries return false. The key,
 * session and sendMessage calls return null, so their callers must handle null.
 */
package com.didi.sdk.business.api.hundredtwentytwovlosrb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.DPushCallback;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.TPushCallback;
import com.didichuxing.foundation.service.ServiceLookup;

import java.math.BigInteger;

public final class MessageApiDelegate implements MessageApi {

    /**
     * The lookup runs once, during construction. Because the field is final and the instance is a
     * singleton, a service that becomes available later is never picked up. A null here makes
     * every method fall back as the overview describes.
     */
    private final MessageApi delegate = ServiceLookup.getService(MessageApi.class).get();

    /**
     * The JVM initializes Holder, and so runs the constructor and the service lookup, only on the
     * first getInstance call. Class initialization guarantees a single instance even when that
     * first call comes from several threads at once.
     */
    private static final class Holder {
        static final MessageApiDelegate INSTANCE = new MessageApiDelegate();
    }

    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private MessageApiDelegate() {
    }

    public static final MessageApiDelegate getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final void unregisterSession(IBusinessFunction iBusinessFunction) {
        if (delegate != null) {
            delegate.unregisterSession(iBusinessFunction);
        }
    }

    @Override
    public final IBusinessFunction getSession() {
        // Returns null when no implementation exists; the result is indistinguishable from an
        // implementation that has no session.
        return delegate != null ? delegate.getSession() : null;
    }

    @Override
    public final void connect() {
        // Skipped silently with no implementation; nothing tells the caller, so isConnected is the
        // way to check the outcome.
        if (delegate != null) {
            delegate.connect();
        }
    }

    @Override
    public final void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public final void setDebugMode(boolean debug) {
        if (delegate != null) {
            delegate.setDebugMode(debug);
        }
    }

    @Override
    public final void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public final void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public final boolean isEnabled() {
        // The short-circuit && turns a missing implementation into false instead of a
        // NullPointerException; isConnected and isActive follow the same rule.
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setEnabled(enabled);
        }
    }

    @Override
    public final void retry() {
        if (delegate != null) {
            delegate.retry();
        }
    }

    @Override
    public final boolean isConnected() {
        return delegate != null && delegate.isConnected();
    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public final void initialize() {
        if (delegate != null) {
            delegate.initialize();
        }
    }

    @Override
    public final void unregisterDPush(DPushCallback callback) {
        if (delegate != null) {
            delegate.unregisterDPush(callback);
        }
    }

    @Override
    public final void registerDPush(DPushCallback callback) {
        // With no implementation the registration is dropped, not queued. Since the delegate never
        // changes, it is never replayed either.
        if (delegate != null) {
            delegate.registerDPush(callback);
        }
    }

    @Override
    public final void unregisterMessageApi(MessageObserver observer) {
        if (delegate != null) {
            delegate.unregisterMessageApi(observer);
        }
    }

    @Override
    public final void registerMessageApi(MessageObserver observer) {
        if (delegate != null) {
            delegate.registerMessageApi(observer);
        }
    }

    @Override
    public final void unregisterListener(PushListener<?> listener) {
        if (delegate != null) {
            delegate.unregisterListener(listener);
        }
    }

    @Override
    public final void registerListener(PushListener<?> listener) {
        if (delegate != null) {
            delegate.registerListener(listener);
        }
    }

    @Override
    public final void unregisterTPush(TPushCallback callback) {
        if (delegate != null) {
            delegate.unregisterTPush(callback);
        }
    }

    @Override
    public final void registerTPush(TPushCallback callback) {
        if (delegate != null) {
            delegate.registerTPush(callback);
        }
    }

    @Override
    public final void unregisterHandler(MessageHandler messageHandler) {
        if (delegate != null) {
            delegate.unregisterHandler(messageHandler);
        }
    }

    @Override
    public final void registerHandler(MessageHandler messageHandler) {
        if (delegate != null) {
            delegate.registerHandler(messageHandler);
        }
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (delegate != null) {
            delegate.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public final void registerReceiver(BroadcastReceiver broadcastReceiver) {
        if (delegate != null) {
            delegate.registerReceiver(broadcastReceiver);
        }
    }

    /**
     * Null comes back either when no implementation exists or when the implementation returns null
     * itself, and the result alone cannot tell these apart. The other three overloads behave the
     * same way.
     */
    @Override
    public final BigInteger sendMessage(MsgType msgType, com.squareup.wire.Message message) {
        return delegate != null ? delegate.sendMessage(msgType, message) : null;
    }

    @Override
    public final BigInteger sendMessage(int msgId, com.squareup.wire.Message message) {
        return delegate != null ? delegate.sendMessage(msgId, message) : null;
    }

    @Override
    public final BigInteger sendMessage(int msgId, BinaryMsg binaryMsg) {
        return delegate != null ? delegate.sendMessage(msgId, binaryMsg) : null;
    }

    @Override
    public final BigInteger sendMessage(int msgId, byte[] data) {
        return delegate != null ? delegate.sendMessage(msgId, data) : null;
    }

    @Override
    public final void dispatchIntent(Intent intent) {
        if (delegate != null) {
            delegate.dispatchIntent(intent);
        }
    }

    @Override
    public final void setKey(String key) {
        if (delegate != null) {
            delegate.setKey(key);
        }
    }

    @Override
    public final String resolveKey(Context context, String appId) {
        // Context and appId are passed through unchecked; null comes back when no implementation
        // exists.
        return delegate != null ? delegate.resolveKey(context, appId) : null;
    }

    @Override
    public final boolean isActive() {
        return delegate != null && delegate.isActive();
    }

    @Override
    public final void resume() {
        if (delegate != null) {
            // Forwarded as-is, like pause, stop, release and reset. This class keeps no state of
            // its own, so any required call order is the implementation's.
            delegate.resume();
        }
    }
}
