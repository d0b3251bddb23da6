/*
 * Keeps the most recently accepted GetMsgBox in memory; saveMsg replaces it only when
 * isNewerThanLast accepts the incoming message.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData.GetMsgBox;

class StatusCache {

    public static final String TAG = "StatusCache";

    /**
     * 用于维护MsgBox信息的缓存
     */
    public GetMsgBox lastMsgBox = null;

    public GetMsgBox getLastMsgBox() {
        return lastMsgBox;
    }

    /**
     * 判断当前获取到的数据状态是否更新
     *
     * @param data 服务端获取到的数据
     */
    public final boolean isNewerThanLast(GetMsgBox data) {
        // A null message never counts as newer, so it can never replace the cached one.
        if (data == null) {
            return false;
        }

        if (lastMsgBox != null) {
            // Equal status also counts as newer: with a cached status 2, an incoming 2 or 3 is
            // accepted and an incoming 1 is rejected.
            return lastMsgBox.status <= data.status;
        } else {
            return true;
        }
    }

    /**
     * 保存msg
     *
     * @return true:更新成功，false:无更新
     */
    public boolean saveMsg(GetMsgBox data) {

        if (this.isNewerThanLast(data)) {
            Logger2.l().d(TAG, "StatusCache saveMsg");
            this.lastMsgBox = data;
            return true;
        } else {
            return false;
        }
    }
}
