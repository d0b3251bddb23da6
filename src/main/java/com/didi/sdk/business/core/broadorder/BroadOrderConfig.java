/*
 * Keeps three timestamps (last strive success, last broad-order success, last PK failure), each in
 * a field and in the "BroadOrderConfig" storage. Each field starts at -1, meaning not loaded yet,
 * and its getter loads it from storage on first read. The record methods set the field and storage
 * to the current time, and resetRecords clears two of them. A toggle listener, registered in the
 * constructor, keeps silentTime (in seconds) in step with an experiment parameter.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.StorageService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.ToggleService;
import com.didichuxing.apollo.sdk.IToggle;

public class BroadOrderConfig
{
    /**
     * Seconds, not milliseconds: getSilentTimeMs turns the default 1 into 1000 ms.
     */
    public static final int DEFAULT_SILENT_TIME = 1;
    public final StorageServiceProvider.Storage storage;
    public static final String KEY_LAST_STRIVE_ORDER_SUCCESS_TIME = "last_strive_order_success_time";
    public long lastStriveOrderSuccessTime = -1;
    public static final String KEY_LAST_BROAD_ORDER_SUCCESS_TIME = "last_broad_order_success_time";
    public long broadOrderSuccessTime = -1;
    public static final String KEY_LAST_PK_FAIL_TIME = "last_pk_fail_time";
    public long lastPkFailTime = -1;
    public static final String KEY_SILENT_TIME = "kfdriver_listen_order_card_silent_time";
    public int silentTime = DEFAULT_SILENT_TIME;

    public BroadOrderConfig()
    {
        storage = StorageService.getInstance().getStorage("BroadOrderConfig");
        // Until this toggle fires, silentTime keeps DEFAULT_SILENT_TIME.
        ToggleService.getInstance().registerToggleListener(KEY_SILENT_TIME, toggle -> onSilentTimeToggleChanged(toggle));
    }

    public final void onSilentTimeToggleChanged(final IToggle toggle)
    {
        // Reads the "silent_time" parameter, falling back to DEFAULT_SILENT_TIME when it is
        // absent.
        silentTime = toggle.getExperiment().getParam("silent_time", DEFAULT_SILENT_TIME);
    }

    public long getLastStriveOrderSuccessTime()
    {
        if (lastStriveOrderSuccessTime < 0)
        {
            // The storage default is 0, so after the first call the field is at least 0 and
            // storage is not read again.
            lastStriveOrderSuccessTime = storage.getLong(KEY_LAST_STRIVE_ORDER_SUCCESS_TIME, 0);
        }

        return lastStriveOrderSuccessTime;
    }

    public long getLastBroadOrderSuccessTime()
    {
        if (broadOrderSuccessTime < 0)
        {
            // The storage default is -1, so while nothing is stored the field stays negative and
            // every call reads storage again.
            broadOrderSuccessTime = storage.getLong(KEY_LAST_BROAD_ORDER_SUCCESS_TIME, -1);
        }

        return broadOrderSuccessTime;
    }

    public void recordPkFailTime()
    {
        lastPkFailTime = System.currentTimeMillis();
        storage.putLong(KEY_LAST_PK_FAIL_TIME, lastPkFailTime);
    }

    public void resetRecords()
    {
        // Leaves the strive success time untouched; only the broad success and PK fail times go
        // back to -1.
        broadOrderSuccessTime = -1;
        storage.setLong(KEY_LAST_BROAD_ORDER_SUCCESS_TIME, -1);
        lastPkFailTime = -1;
        storage.setLong(KEY_LAST_PK_FAIL_TIME, -1);
    }

    public long getSilentTimeMs()
    {
        // The long literal makes this a long multiplication; for example, silentTime 5 gives 5000.
        return silentTime * 1000L;
    }

    public long getLastPkFailTime()
    {
        if (lastPkFailTime < 0)
        {
            lastPkFailTime = storage.getLong(KEY_LAST_PK_FAIL_TIME, -1);
        }

        return lastPkFailTime;
    }

    public void recordBroadOrderSuccessTime()
    {
        broadOrderSuccessTime = System.currentTimeMillis();
        storage.putLong(KEY_LAST_BROAD_ORDER_SUCCESS_TIME, broadOrderSuccessTime);
    }

    public void recordStriveOrderSuccessTime()
    {
        lastStriveOrderSuccessTime = System.currentTimeMillis();
        storage.putLong(KEY_LAST_STRIVE_ORDER_SUCCESS_TIME, lastStriveOrderSuccessTime);
    }

    public static final String KEY_LAST_BROAD_ORDER_FAIL_TIME = "last_broad_order_fail_time";
    public static final String KEY_LAST_STRIVE_ORDER_FAIL_TIME = "last_strive_order_fail_time";

    /** A broad-order push came that could not be read as an order. */
    public void recordBroadOrderFailTime()
    {
        // Written straight to storage, with no field and no getter in this class.
        storage.putLong(KEY_LAST_BROAD_ORDER_FAIL_TIME, System.currentTimeMillis());
    }

    /** The driver lost an order he strove for. */
    public void recordStriveOrderFailTime()
    {
        storage.putLong(KEY_LAST_STRIVE_ORDER_FAIL_TIME, System.currentTimeMillis());
    }
}
