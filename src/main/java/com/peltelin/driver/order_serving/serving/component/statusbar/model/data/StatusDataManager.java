/*
 * Supplies the status bar with GetMsgBox messages from three sources: the in-memory StatusCache, a
 * server fetch through StatusNet, and push data that TravelMsgDiPushListener relays as a local
 * broadcast to the receiver. Server and push results both go through notifyListener, which saves
 * them to the cache and hands them to the OnReceiveNewMsgListener only if the cache accepted them.
 * Callers set the listener and call registerReceiver before messages are expected; destroy
 * unregisters the receiver and drops the listener.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData.GetMsgBox;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import push.PushListener;

import app.AppContextHolder;

public class StatusDataManager {

    public final static String TAG = "StatusDataManager";

    public final static String ACTION_RECEIVE_MSG_BY_PUSH = "action_receive_msg_by_push";

    public final StatusCache statusCache = new StatusCache();
    public final StatusNet statusNet = new StatusNet();
    public OnReceiveNewMsgListener listener;

    public StatusDataManager() {
    }

    public void registerReceiver() {
        BroadcastUtil.registerReceiver(receiver, ACTION_RECEIVE_MSG_BY_PUSH);
    }

    /**
     * 优先从本地缓存获取数据，缓存过时则请求服务端
     */
    public void getMsg(int type, String oId, final IReqCallBack<GetMsgBox> callBack) {

        // The cached message is used only while its status has caught up with the cached order:
        // with order mStatus 4, a cached status 3 triggers a fetch, while a cached 4 or 5 is
        // returned at once.
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getOrder(oId);

        GetMsgBox msg = statusCache.getLastMsgBox();

        if (orderInfo == null || msg == null || msg.status < orderInfo.mStatus) {//拉取服务端数据
            // On this path callBack is never called; the fetched message reaches the caller only
            // through the registered listener.
            requestMsg(type, oId);
            Logger2.l().d(TAG, "get2 msg from http");
            Logger2.l().f("get2 msg from http");
        } else {
            if (callBack != null) {
                callBack.success(msg);
                Logger2.l().d(TAG, "get2 msg from cache");
                Logger2.l().f("get2 msg from cache");
            }
        }
    }

    /**
     * 请求数据服务端数据
     */
    public void requestMsg(int type, String oId) {

        statusNet.fetchMsg(type, oId, new IReqCallBack<GetMsgBox>() {
            @Override
            public void success(GetMsgBox msg) {
                notifyListener(msg);
            }

            @Override
            public void failed() {

            }
        });

    }


    public void setOnReceiveNewMsgListener(OnReceiveNewMsgListener listener) {
        this.listener = listener;
    }

    public void destroy() {

        unregisterReceiver();
        // Network responses or broadcasts arriving after this fail the listener check in
        // notifyListener and are discarded.
        this.listener = null;
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // This extra key must match the one TravelMsgDiPushListener writes.
            String res = intent.getStringExtra("parameter_receive_msg_data_by_push");
            Logger2.l().d("push msg = " + res);
            Logger2.l().f("push msg = " + res);
            GetMsgBox msg = parseMsg(res);
            notifyListener(msg);
        }
    };

    public final GetMsgBox parseMsg(String jsonStr) {

        // Invalid JSON is logged and yields null, and Gson also returns null for null input;
        // notifyListener then ignores the result because the cache rejects null.
        GetMsgBox msg = null;
        try {
            Gson gson = new Gson();
            msg = gson.fromJson(jsonStr, GetMsgBox.class);
        } catch (Exception e) {
            Logger2.l().f(Log.getStackTraceString(e));
        }

        return msg;
    }

    public final void notifyListener(GetMsgBox msg) {

        // A message is cached only when a listener is set and is delivered only if the cache
        // accepted it, so a message with a lower status than the cached one is never reported.
        if (listener != null && statusCache.saveMsg(msg)) {
            listener.onNewMsg(msg);
        }
    }

    public void unregisterReceiver() {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    public interface OnReceiveNewMsgListener {

        void onNewMsg(GetMsgBox msg);
    }

    /**
     * 接收push推送的消息并以本地广播转发
     */
    public static class TravelMsgDiPushListener implements PushListener {

        @Override
        public void onPushReceived(@Nullable String data) throws Throwable {

            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(ACTION_RECEIVE_MSG_BY_PUSH);
            // The raw push string is forwarded unparsed; parsing happens in the receiver.
            intent.putExtra("parameter_receive_msg_data_by_push", data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public int getTopic() {
            return 35;
        }

    }

}
