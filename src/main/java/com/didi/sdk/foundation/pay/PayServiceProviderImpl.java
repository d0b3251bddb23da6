/*
 * Starts a payment screen through UniversalPayAPI on the current activity and reports the outcome
 * to the caller's ResultCallback. startPay gets the activity and builds the request with
 * buildParams. buildParams reads the app id and the ticket from global providers and adds optional
 * fields from the PayInfoProvider given to setInfoProvider. A successful payment is also recorded
 * with OrderTracker before the callback runs. Pay listeners are kept in one static set that every
 * instance shares.
 */
package com.didi.sdk.foundation.pay;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OrderTracker;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.TicketProvider;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;

/**
 * The type Pay service provider.
 */
@ServiceProvider(PayService.class)
public class PayServiceProviderImpl implements PayService {
  public static final String TAG = "PayService -> ";

  /**
   * Backed by a ConcurrentHashMap, so concurrent adds and removes are allowed, and a listener
   * added twice is stored once.
   */
  public static final Set<PayListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

  /**
   * Stays null until setInfoProvider is called; buildParams then leaves the optional fields unset.
   */
  public PayInfoProvider infoProvider;

  @Override
  public void startPay(final String tradeId, int source, @Nullable final String orderId, final ResultCallback callback) {
    FragmentActivity fragmentActivity = ActivityProvider.getInstance().getActivity();
    // Without a usable activity the pay screen cannot open, so the caller gets onFailure at once;
    // every callback use is null-checked.
    if (ActivityUtils.isActivityInvalid(fragmentActivity)) {
      if (callback != null) {
        callback.onFailure();
      }
      return;
    }
    try {
      // Any exception from building the params or starting the activity goes to the catch below,
      // which logs it and reports onFailure.
      UniversalPayParams params = buildParams(tradeId, source);
      UniversalPayAPI.startPayActivity(fragmentActivity, params, new PayCallback() {
        @Override
        public void onSuccess() {
          OrderTracker.getInstance().trackPaySuccess(orderId);
          if (callback != null) {
            callback.onSuccess();
          }
        }

        // A cancel is reported as onFailure, so callers see no difference between a cancel and a
        // failure.
        @Override
        public void onCancel() {
          if (callback != null) {
            callback.onFailure();
          }
        }
      });
    } catch (Exception e) {
      Logger2.getLogger().error(TAG, "Failed to performPay. ", e);
      if (callback != null) {
        callback.onFailure();
      }
    }
  }

  @Override
  public void addListener(PayListener listener) {
    listeners.add(listener);
  }

  @Override
  public void setInfoProvider(PayInfoProvider infoProvider) {
    this.infoProvider = infoProvider;
  }

  public final UniversalPayParams buildParams(String tradeId, int source) {
    UniversalPayParams params = new UniversalPayParams();
    params.outTradeId = tradeId;
    params.source = source;
    // Integer.parseInt throws NumberFormatException if the app id is null or not numeric; startPay
    // turns that into onFailure.
    params.accessKeyId = Integer.parseInt(AppInfoProvider.getInstance().getAppId());
    params.outToken = TicketProvider.getInstance().getTicket();
    if (infoProvider != null) {
      params.wxAppId = infoProvider.getWxAppId();
      params.tcTerminal = infoProvider.getTcTerminal();
      params.host = AccountStore.getInstance().getHost(infoProvider.getHost());
      params.theme = mapTheme(infoProvider.getMode());
    }
    return params;
  }

  @UniversalPayParams.Theme
  public final int mapTheme(int mode) {
    switch (mode) {
      case 1:
        return 1;
      default:
        return 2;
    }
  }

  @Override
  public void removeListener(PayListener listener) {
    listeners.remove(listener);
  }
}
