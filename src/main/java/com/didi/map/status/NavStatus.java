/*
 * Mutable snapshot of a navigation position and its guidance values, where many numeric fields
 * start at -1 to mark them unset. copyFrom moves one snapshot into another field by field, and
 * setPosition updates only the coordinates.
 */
package com.didi.map.status;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

public class NavStatus {

  /**
   * The state codes skip 1: unknown is -1, idle is 0 and active is 2.
   */
  public static final int STATE_UNKNOWN = -1;
  public static final int STATE_IDLE    = 0;
  public static final int STATE_ACTIVE  = 2;

  public int index = -1;
  public double latitude = 0.0;
  public double longitude = 0.0;

  public double accuracy = 0.0;
  public double bearing = 0.0;
  @Deprecated
  public double speed = 0.0;
  public double altitude = 0.0;
  public double distance = 0.0;
  public int type = 0;
  public String roadName = null;
  public String nextRoadName = null;
  public String text = null;
  public long timestamp = 0L;
  /**
   * Stamped once when the object is built; copyFrom later overwrites it with the source's value,
   * so a copy reports the source's start time.
   */
  public long startTime = HWSystem.currentTime();
  public float heading = -1.0f;
  public float angle = -1.0f;
  public int level = -1;
  public int count = 0;
  public int segmentIndex = -1;
  public double remainDistance = -1.0;
  public double remainTime = -1.0;
  public float ratio = -1.0f;
  public float progress = -1.0f;
  public int code = -1;

  // Copies every field except speed and count.
  public void copyFrom(NavStatus source) {
    // The String fields are copied as plain references, and a null source throws
    // NullPointerException at this first read.
    index = source.index;
    latitude = source.latitude;
    longitude = source.longitude;
    accuracy = source.accuracy;
    bearing = source.bearing;
    altitude = source.altitude;
    type = source.type;
    nextRoadName = source.nextRoadName;
    roadName = source.roadName;
    text = source.text;
    distance = source.distance;
    timestamp = source.timestamp;
    level = source.level;
    angle = source.angle;
    heading = source.heading;
    segmentIndex = source.segmentIndex;
    startTime = source.startTime;
    remainDistance = source.remainDistance;
    remainTime = source.remainTime;
    ratio = source.ratio;
    progress = source.progress;
    code = source.code;
  }

  /**
   * Only latitude and longitude change; accuracy, bearing and the rest keep their old values, and
   * a null latlng throws NullPointerException.
   */
  public void setPosition(LatLng latlng) {
    latitude = latlng.latitude;
    longitude = latlng.longitude;
  }
}
