package com.peltelin.driver.order_serving.push;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.push.CommonDiPushListener;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;

import push.PushListener;

/**
 * 服务中的通用推送（乘客取消、行程消息、乘客修改终点的请求与结果）：push.PushListener 按推送类型挂到 DiPushCenter 的通用消息分发上。
 */
public final class ServingPushListeners {

    private static final String TAG = "ServingPushListeners -> ";

    private static final CommonDiPushListener ORDER_CANCELLED =
            new Adapter(new OrderCancelManager.OrderCancelledDiPushListener());
    private static final CommonDiPushListener TRAVEL_MSG =
            new Adapter(new StatusDataManager.TravelMsgDiPushListener());
    private static final CommonDiPushListener MODIFY_DEST_REQUEST = new Adapter(new ModifyDestPushListener(111));
    private static final CommonDiPushListener MODIFY_DEST_RESULT = new Adapter(new ModifyDestPushListener(54));

    private ServingPushListeners() {
    }

    /** 服务页开始时注册；重复注册只留一份 */
    public static void register() {
        DiPushCenter.INSTANCE.registerCommonPushListener(ORDER_CANCELLED);
        DiPushCenter.INSTANCE.registerCommonPushListener(TRAVEL_MSG);
        DiPushCenter.INSTANCE.registerCommonPushListener(MODIFY_DEST_REQUEST);
        DiPushCenter.INSTANCE.registerCommonPushListener(MODIFY_DEST_RESULT);
    }

    public static void unregister() {
        DiPushCenter.INSTANCE.unregisterCommonPushListener(ORDER_CANCELLED);
        DiPushCenter.INSTANCE.unregisterCommonPushListener(TRAVEL_MSG);
        DiPushCenter.INSTANCE.unregisterCommonPushListener(MODIFY_DEST_REQUEST);
        DiPushCenter.INSTANCE.unregisterCommonPushListener(MODIFY_DEST_RESULT);
    }

    /** 修改终点的推送（111 请求、54 结果）交给该类型的解析器 */
    static final class ModifyDestPushListener implements PushListener {
        private final int type;

        ModifyDestPushListener(int type) {
            this.type = type;
        }

        @Override
        public void onMessage(String message) throws Throwable {
            AbsModifyDestPushMsgParser.create(type).handlePushMsg(message);
        }

        @Override
        public int getPushType() {
            return type;
        }
    }

    /** 把一类推送的消息体交给 push.PushListener；它抛出的错误只记日志 */
    static final class Adapter implements CommonDiPushListener {
        private final PushListener listener;

        Adapter(PushListener listener) {
            this.listener = listener;
        }

        @Override
        public int getTargetMsgType() {
            return listener.getPushType();
        }

        @Override
        public void onReceived(String msg) {
            try {
                listener.onMessage(msg);
            } catch (Throwable e) {
                Logger2.getLogger().info(TAG + listener.getClass().getName() + " failed: " + e);
            }
        }
    }
}
