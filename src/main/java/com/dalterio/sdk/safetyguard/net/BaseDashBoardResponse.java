package com.dalterio.sdk.safetyguard.net;

import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Common part of the passenger and driver dashboard answers.
 */
public abstract class BaseDashBoardResponse implements Serializable {
  public List<ShieldInfo> shieldInfos;
}
