/*
 * Contract for a periodic poller of passenger locations. Set the provider, interval and callback
 * first, then start. Pause and resume suspend polling without ending it; stop ends it, and destroy
 * also drops the callback and any cached results.
 */
package com.didi.nav.sdk.driver.psglocation;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public interface PassengerLocationPoller {

    /**
     * Supplies the passenger list that each poll sends out to be refreshed.
     */
    interface PassengerInfoProvider {
        List<PassengerInfo> getPassengerInfos();
    }

    /**
     * Receives each new set of polled passenger locations.
     */
    interface PassengerInfoCallback {
        void onPassengerInfos(List<PassengerInfo> passengerInfos);
    }

    /**
     * 设置轮询乘客位置的提供者
     */
    void setProvider(PassengerInfoProvider provider);

    /**
     * 设置轮询间隔时间，单位s
     */
    void setInterval(int interval);

    /**
     * 启动心跳轮询
     */
    void start();

    /**
     * 停止心跳轮询
     */
    void stop();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 设置获取回调
     */
    void setCallback(PassengerInfoCallback callback);

    /**
     * 获取轮询到的乘客位置
     */
    List<PassengerInfo> getPassengerInfos();

    /**
     * 暂停心跳轮询, 重走runnable是可以通过resume方式重启
     */
    void pause();

    /**
     * 恢复心跳轮询
     */
    void resume();
}
