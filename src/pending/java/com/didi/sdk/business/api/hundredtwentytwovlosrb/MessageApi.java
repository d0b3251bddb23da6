/*
 * Declares the messaging service contract that MessageApiDelegate resolves through ServiceLookup
 * and forwards every call to. It pairs register and unregister calls for push callbacks,
 * listeners, handlers, observers and broadcast receivers. It also has lifecycle and state calls
 * and four sendMessage overloads that return a BigInteger.
 */
package com.didi.sdk.business.api.hundredtwentytwovlosrb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.DPushCallback;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.TPushCallback;
import com.didichuxing.foundation.service.annotation.ServiceMarker;

import java.math.BigInteger;

/**
 * The marker lets the service framework provide an implementation for this interface, which
 * MessageApiDelegate fetches with ServiceLookup.getService(MessageApi.class).
 */
@ServiceMarker
public interface MessageApi {
    String resolveKey(Context context, String appId);

    /**
     * The four sendMessage overloads differ only in how the message is identified (int id or
     * MsgType) and how the payload is given (wire Message, BinaryMsg or raw bytes). Through
     * MessageApiDelegate, each yields null when no implementation was found.
     */
    BigInteger sendMessage(int msgId, com.squareup.wire.Message data);

    IBusinessFunction getSession();

    boolean isEnabled();

    /**
     * Only removal is declared for sessions; getSession reads the current one.
     */
    void unregisterSession(IBusinessFunction iBusinessFunction);

    void setKey(String key);

    void initialize();

    void unregisterDPush(DPushCallback dPushInfo);

    void registerMessageApi(MessageObserver messageApi);

    boolean isConnected();

    void unregisterListener(PushListener<?> listener);

    /**
     * The wildcard accepts a listener of any payload type, so type checks on delivered payloads
     * are left to the implementation.
     */
    void registerListener(PushListener<?> listener);

    void registerDPush(DPushCallback dPushInfo);

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterMessageApi(MessageObserver messageApi);

    void resume();

    void connect();

    void unregisterTPush(TPushCallback tPushInfo);

    boolean isActive();

    void retry();

    BigInteger sendMessage(MsgType codeType, com.squareup.wire.Message data);

    void stop();

    void setDebugMode(boolean debug);

    void dispatchIntent(Intent intent);

    void refresh();

    void unregisterHandler(MessageHandler handler);

    BigInteger sendMessage(int msgId, BinaryMsg data);

    void setEnabled(boolean enabled);

    void release();

    void reset();

    void unregisterReceiver(BroadcastReceiver receiver);

    void registerHandler(MessageHandler handler);

    void pause();

    void registerTPush(TPushCallback tPushInfo);

    void flush();

    BigInteger sendMessage(int msgId, byte[] data);

    /**
     * As interface fields, these codes are implicitly public static final compile-time constants,
     * so changing a value requires recompiling every class that reads it. They are not in numeric
     * order, so look codes up by name.
     */
    interface MsgCode {

        int MSG_0 = 0;
        int MSG_1 = 1;
        int MSG_2 = 2;
        int MSG_3 = 3;
        int MSG_4 = 4;
        int MSG_2070 = 2070;
        int MSG_13 = 13;
        int MSG_2071 = 2071;
        int MSG_22 = 22;
        int MSG_301 = 301;
        int MSG_54 = 54;
        int MSG_303 = 303;
        int MSG_111 = 111;
        int MSG_2072 = 2072;
        int MSG_114 = 114;
        int MSG_2073 = 2073;
        int MSG_2000 = 2000;
        int MSG_2001 = 2001;
        int MSG_2050 = 2050;
        int MSG_2051 = 2051;
        int MSG_2074 = 2074;
        int MSG_202 = 202;
        int MSG_2002 = 2002;
        int MSG_35 = 35;
        int MSG_2075 = 2075;
        int MSG_2060 = 2060;
        int MSG_2076 = 2076;
        int MSG_2089 = 2089;
        int MSG_3300 = 3300;
    }
}
