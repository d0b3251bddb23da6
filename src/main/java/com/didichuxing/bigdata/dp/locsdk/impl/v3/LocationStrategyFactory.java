/*
 * A singleton factory that picks the location strategy: the degrade strategy when isDegrade is
 * true, and the normal one otherwise. coorType only affects the log line, where 0 prints as wgs84
 * and any other value as gcj02.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/**
 * 定位方案类工厂类
 * 创建对应方案类
 */
public class LocationStrategyFactory {
    /*
     * 静态内部类持有单例
     */
    public static class SingletonHolder {
        public static LocationStrategyFactory instance = new LocationStrategyFactory();

        private SingletonHolder() {
        }
    }

    private LocationStrategyFactory() {
    }

    public static LocationStrategyFactory getInstance() {
        return LocationStrategyFactory.SingletonHolder.instance;
    }


    public ILocationStrategy createStrategy(Context context, int coorType, boolean isDegrade) {
        // 日志打印当前使用的坐标系
        LogHelper.log("create location strategy loc type :" + (coorType == 0 ? "wgs84" : "gcj02") + ", isInDegrade:" + isDegrade);

        if (isDegrade) {
            return new DIDILocationDegradeStrategy(context);
        } else {
            return new DIDILocationStrategy(context);
        }
    }
}
