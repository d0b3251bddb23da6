/*
 * Singleton facade over one FilterListener that ProviderLoader resolves when the holder class
 * first initializes; each method forwards to it.
 */
package com.didi.sdk.business.core.broadorder.api;

import loader.ProviderLoader;

public final class FilterListenerService implements FilterListener {
  private FilterListenerService() {
  }

  public static final class Singleton {
    public static final FilterListenerService instance = new FilterListenerService();

    private Singleton() {
    }
  }

  public static final FilterListenerService getInstance() {
    return Singleton.instance;
  }

  public final FilterListener delegate = ProviderLoader.forClass(FilterListener.class).get();

  @Override
  public final boolean accept(java.lang.Object order) {
    if (delegate != null) {
      return delegate.accept(order);
    }
    // With no filter loaded, every order is refused here and both getters below return null.
    return false;
  }

  @Override
  public final com.didi.sdk.foundation.protobuf.DriverOrderFilterType getFilterType() {
    if (delegate != null) {
      return delegate.getFilterType();
    }
    return null;
  }

  @Override
  public final com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI getReportModel() {
    if (delegate != null) {
      return delegate.getReportModel();
    }
    return null;
  }
}
