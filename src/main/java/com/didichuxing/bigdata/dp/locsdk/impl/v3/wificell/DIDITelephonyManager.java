/*
 * Wraps the system TelephonyManager behind IDIDITelephonyManager and hands out one shared
 * instance, built lazily on the first getInstance call. That instance is a dynamic proxy whose
 * DIDIWifiCellInvocationHandler forwards calls to the wrapper and caches each method's result for
 * the configured TTL.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;

public class DIDITelephonyManager implements IDIDITelephonyManager {

    public static final String TAG = "DIDITelephonyManager";

    public TelephonyManager telephonyManager;
    public static volatile IDIDITelephonyManager INSTANCE;

    public DIDITelephonyManager(@NonNull TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /**
     * 获取telephony manager 单例
     */
    public static IDIDITelephonyManager getInstance(Context context) {
        if (INSTANCE == null) {
            // Double-checked locking on the volatile INSTANCE; the lock is DIDIWifiManager.class,
            // the same one the wifi singleton uses, so the two builds never run at once.
            synchronized (DIDIWifiManager.class) {
                if (INSTANCE == null){
                    DIDITelephonyManager victim = new
                            DIDITelephonyManager((TelephonyManager)Utils.getSystemService(context, Context
                            .TELEPHONY_SERVICE));
                    DIDIWifiCellInvocationHandler h = new DIDIWifiCellInvocationHandler(victim);
                    INSTANCE = (IDIDITelephonyManager) Proxy.newProxyInstance(IDIDITelephonyManager.class.getClassLoader
                                    (),
                            new Class
                                    <?>[]{IDIDITelephonyManager.class}, h);
                }
            }
        }
        return INSTANCE;
    }

}
