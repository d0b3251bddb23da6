package com.dalterio.sdk.safetyguard.net.passenger.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One tool of the passenger dashboard.
 */
public class ToolsBean implements Serializable {
  public String name;
  public String icon;
  public String link;

  @Override
  public int hashCode() {
    return Objects.hash(name, icon, link);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ToolsBean)) {
      return false;
    }
    ToolsBean other = (ToolsBean) obj;
    return Objects.equals(name, other.name) && Objects.equals(icon, other.icon)
        && Objects.equals(link, other.link);
  }

  @Override
  public String toString() {
    return "ToolsBean{name=" + name + ", link=" + link + '}';
  }
}
