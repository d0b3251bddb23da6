/*
 * Sets up the WSG SDK for the hybrid layer and the push channel. init registers WSGHybridModule
 * with FusionEngine under a fixed name, then subscribes once per process to app push messages of
 * type 274. Each received payload is decoded as UTF-8 and handed to SecurityManager.reportByCmd as
 * a command string.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;

/**
 * WSG's SDK init
 */
class SecurityInitializer {

    public static final int APP_PUSH_TYPE = 274;

    // the listener is registered once a process, however often the SDK is started
    private static boolean pushListenerRegistered;

    //注册消息推送的监听
    public static void registerPushListener() {
        // The flag is tested and set under the class lock, so two concurrent callers cannot both
        // register; the registration itself runs after the lock is released.
        synchronized (SecurityInitializer.class) {
            if (pushListenerRegistered) {
                return;
            }
            pushListenerRegistered = true;
        }
        //注册监听push的消息类型
        PushClient.getClient().registerMessageListener(PushKey.Creator.createAppPushMsgKey(APP_PUSH_TYPE),
                new PushReceiveListener() {
                    @Override
                    public void onReceive(PushResponse pushResponse) {
                        //收到消息时回调
                        if (pushResponse == null || !(pushResponse instanceof PushMsgResponse)) {
                            return;
                        }

                        PushMsg pushMsg = ((PushMsgResponse) pushResponse).getPushMsg();

                        // Messages without a payload are skipped rather than reported.
                        if (pushMsg != null && pushMsg.payload != null) {
                            String cmd = pushMsg.payload.utf8();
                            com.didi.security.wireless.SecurityManager.reportByCmd(cmd);
                        }
                    }
                });
    }


    public static void init(Context context) {
        FusionEngine.registerHybridModule("WSGHybridModule", WSGHybridModule.class);
        //注册监听Push 消息
        registerPushListener();
    }
}
