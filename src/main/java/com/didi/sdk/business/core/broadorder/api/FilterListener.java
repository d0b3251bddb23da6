/*
 * Declares a pluggable order filter, found through ProviderLoader: accept judges one order, with a
 * filter type and report model alongside.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import annotation.ProviderAnnotation;

@ProviderAnnotation()
public interface FilterListener {
  boolean accept(Object order);

  DriverOrderFilterType getFilterType();

  FilterReportModelI getReportModel();
}
