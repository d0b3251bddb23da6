/*
 * Gives callers one fixed entry point to the broad-order business: each provider method forwards
 * to an implementation found once through ProviderLoader, and falls back to a neutral value (0,
 * false, null or doing nothing) when none was found. The instance lives in a holder class, so it
 * and its delegate are created on the first getInstance call. Four extra methods skip the delegate
 * and call BroadOrderManager or TripManager directly, so they do not depend on whether a provider
 * was loaded.
 */
package com.didi.sdk.business.core.broadorder.api;

import loader.ProviderLoader;

/**
 * Implements the provider interface itself, so the facade can be handed to code that expects the
 * interface.
 */
public final class BroadOrderBusinessService implements BroadOrderBusinessServiceProvider {
  private BroadOrderBusinessService() {
  }

  /**
   * Holder idiom: the JVM builds instance when this class is first used, once, under its
   * class-initialization lock, so getInstance needs no locking of its own.
   */
  public static final class Singleton {
    public static final BroadOrderBusinessService instance = new BroadOrderBusinessService();

    private Singleton() {
    }
  }

  public static final BroadOrderBusinessService getInstance() {
    return Singleton.instance;
  }

  /**
   * Resolved once while the instance is built and never replaced; it is null when no
   * implementation was found, which each forwarding method checks before calling it.
   */
  public final BroadOrderBusinessServiceProvider delegate =
      ProviderLoader.forClass(BroadOrderBusinessServiceProvider.class).get();

  @Override
  public final void startRecovery(
      com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
    if (delegate != null) {
      delegate.startRecovery(callback);
    }
  }

  @Override
  public final int getOrderState(
      com.didi.sdk.business.core.broadorder.model.BroadOrder order) {
    if (delegate != null) {
      return delegate.getOrderState(order);
    }
    // Without a delegate, every order reads as state 0.
    return 0;
  }

  @Override
  public final java.lang.Object queryStriveStatus(
      @androidx.annotation.NonNull() com.didi.sdk.business.core.broadorder.api.model.BroadOrderI availableOrder,
      @androidx.annotation.NonNull() com.didi.sdk.foundation.net.NetRequestCallback<java.lang.String> cb) {
    if (delegate != null) {
      return delegate.queryStriveStatus(availableOrder, cb);
    }
    // Null here means no provider is loaded; passing it to BroadOrderBiz.cancelRequest does
    // nothing.
    return null;
  }

  @Override
  public final boolean handleActivityIntent(androidx.fragment.app.FragmentActivity activity,
      @androidx.annotation.Nullable() android.content.Intent intent) {
    if (delegate != null) {
      return delegate.handleActivityIntent(activity, intent);
    }
    return false;
  }

  @Override
  public final java.math.BigInteger getOrderNumber(
      com.didi.sdk.business.core.broadorder.api.model.BroadOrderI broadOrder, int orderNumType) {
    if (delegate != null) {
      return delegate.getOrderNumber(broadOrder, orderNumType);
    }
    return null;
  }

  @Override
  public final boolean handleBackPressed(android.app.Activity activity) {
    if (delegate != null) {
      return delegate.handleBackPressed(activity);
    }
    return false;
  }

  @Override
  public final void setConfig(
      @androidx.annotation.NonNull() com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig config) {
    if (delegate != null) {
      delegate.setConfig(config);
    }
  }

  @Override
  public final @androidx.annotation.NonNull() com.didi.sdk.business.api.BusinessApi.Api getApi() {
    if (delegate != null) {
      return delegate.getApi();
    }
    return null;
  }

  @Override
  public final boolean isOrderShowing() {
    if (delegate != null) {
      return delegate.isOrderShowing();
    }
    return false;
  }

  @Override
  public final boolean isStriveOrderEnabled() {
    if (delegate != null) {
      return delegate.isStriveOrderEnabled();
    }
    return false;
  }

  @Override
  public final com.didi.sdk.business.core.broadorder.model.IBroadOrderCache getOrderCache() {
    // Goes through the delegate, so it yields null without a provider, unlike getBroadOrderCache
    // below.
    if (delegate != null) {
      return delegate.getOrderCache();
    }
    return null;
  }

  @Override
  public final void setPanelState(int panelState) {
    if (delegate != null) {
      delegate.setPanelState(panelState);
    }
  }

  @Override
  public final @androidx.annotation.NonNull() com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig getConfig(
      ) {
    if (delegate != null) {
      return delegate.getConfig();
    }
    return null;
  }

  @Override
  public final com.didi.sdk.business.core.broadorder.api.model.BroadOrderI getCurrentOrder() {
    if (delegate != null) {
      return delegate.getCurrentOrder();
    }
    return null;
  }

  /**
   * The broad-order manager's cache of the offered order, whose results the serial card's error
   * monitor hears.
   */
  public final com.didi.sdk.business.core.broadorder.model.IBroadOrderCache getBroadOrderCache() {
    // Reads the cache straight from BroadOrderManager rather than through the delegate.
    return com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().getOrderCache();
  }

  /** Whether the driver is on a trip (a served order) on the top page. */
  public final boolean isOrderServing() {
    // The result depends on whichever activity ActivityProvider reports as current at the moment
    // of the call.
    return trip.TripManager.getInstance().isOnTrip(
        com.didi.sdk.business.api.ActivityProvider.getInstance().getCurrentActivity());
  }

  /** A filter dropped the order: the drop is reported through the long connection. */
  public final void recordFilterResult(
      com.didi.sdk.business.core.broadorder.api.model.BroadOrderI order, int filterType) {
    // Goes straight to BroadOrderManager; order and filterType are passed through unchanged.
    com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance()
        .sendOrderFilterRequest(order, filterType);
  }

  /** The same report, as the location-report filters give it. */
  public final void setOrderFilterType(
      com.didi.sdk.business.core.broadorder.api.model.BroadOrderI order, int filterType) {
    // Pure alias: both entry points end in the same sendOrderFilterRequest call.
    recordFilterResult(order, filterType);
  }
}
