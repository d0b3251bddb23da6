package com.dalterio.sdk.safetyguard.net.passenger.bean;

import java.io.Serializable;

/**
 * One safety shield entry of the dashboard; clickDetail is handed to the scene on click.
 */
public class ShieldInfo implements Serializable {
  public String title;
  public String icon;
  public String clickDetail;

  @Override
  public String toString() {
    return "ShieldInfo{title=" + title + ", clickDetail=" + clickDetail + '}';
  }
}
