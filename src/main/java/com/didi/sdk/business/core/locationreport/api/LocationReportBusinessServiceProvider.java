package com.didi.sdk.business.core.locationreport.api;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import serviceprovider.ProviderAnnotation;

@ProviderAnnotation
public interface LocationReportBusinessServiceProvider {
    /**
     * Values are not contiguous: 9999 and 10000 for closed/open, 1 for active, so they cannot be
     * used as indices or ordered ranges.
     */
    @IntDef(flag = false, value = {BizStatus.STATUS_CLOSED, BizStatus.STATUS_OPEN, BizStatus.STATUS_ACTIVE})
    @Retention(RetentionPolicy.CLASS)
    @interface BizStatus {
        int STATUS_CLOSED = 9999;
        int STATUS_OPEN = 10000;
        int STATUS_ACTIVE = 0x01;
    }

    /**
     * Only the three BizStatus constants are accepted by lint; the runtime does not check.
     */
    void setBizStatus(@LocationReportBusinessServiceProvider.BizStatus int bizStatus);

    void init();

    void start();

    /**
     * 添加listener
     */
    void addListener(IReportListener iReportListener);

    /**
     * 一些订单状态更新
     */
    void updateOrder(@Nullable FilterOrderI order);

    /**
     * 移除
     */
    void removeListener(IReportListener iReportListener);

    /**
     * Lifecycle is init, start, then pause, stop or destroy; the ordering rules live in the
     * provider.
     */
    void stop();

    /** Reports the current location now, outside the periodic upload. */
    void instantUpload();

    /** Sets the report interval again from the online state. */
    void resetFinishServingStatus();

    /** Uploads the location report now, with the current order and state. */
    void sendNotifyUpload();

    void pause();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 返回当前目前所有的 listener
     */
    java.util.List<IReportListener> getListeners();
}
