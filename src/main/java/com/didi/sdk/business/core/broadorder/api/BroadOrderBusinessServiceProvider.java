/*
 * Declares the broad-order business operations that BroadOrderBusinessService forwards to: order
 * state and number lookup, strive-status queries, activity intent and back-press handling, config,
 * panel state, the current order and its cache. The facade obtains an implementation through
 * ProviderLoader, and RecoveryCallback reports the outcome of startRecovery as one of three
 * callbacks.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;
import annotation.ProviderAnnotation;

import java.math.BigInteger;

/**
 * Marked for provider lookup; the facade asks ProviderLoader for this exact interface type.
 */
@ProviderAnnotation()
public interface BroadOrderBusinessServiceProvider {
  /**
   * 恢复播单状态
   */
  void startRecovery(RecoveryCallback callback);

  int getOrderState(BroadOrder order);

  Object queryStriveStatus(@NonNull BroadOrderI availableOrder,
      @NonNull NetRequestCallback<String> cb);

  boolean handleActivityIntent(FragmentActivity activity, @Nullable Intent intent);

  BigInteger getOrderNumber(BroadOrderI broadOrder, int orderNumType);

  boolean handleBackPressed(Activity activity);

  void setConfig(@NonNull BroadOrderBusinessConfig config);

  @NonNull
  BusinessApi.Api getApi();

  boolean isOrderShowing();

  boolean isStriveOrderEnabled();

  IBroadOrderCache getOrderCache();

  void setPanelState(int panelState);

  @NonNull
  BroadOrderBusinessConfig getConfig();

  BroadOrderI getCurrentOrder();

  /**
   * 恢复结果的回调接口
   */
  interface RecoveryCallback {
    /**
     * 恢复成功
     */
    void onSuccess();

    /**
     * 恢复失败
     */
    void onFailure();

    /**
     * 忽略恢复
     */
    void onCancel();
  }
}
