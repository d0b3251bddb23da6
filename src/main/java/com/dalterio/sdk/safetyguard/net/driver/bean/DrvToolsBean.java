package com.dalterio.sdk.safetyguard.net.driver.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One tool of the driver dashboard.
 */
public class DrvToolsBean implements Serializable {
  public String name;
  public String icon;
  public String link;
  public int type;

  @Override
  public int hashCode() {
    return Objects.hash(name, icon, link, type);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DrvToolsBean)) {
      return false;
    }
    DrvToolsBean other = (DrvToolsBean) obj;
    return type == other.type && Objects.equals(name, other.name)
        && Objects.equals(icon, other.icon) && Objects.equals(link, other.link);
  }
}
