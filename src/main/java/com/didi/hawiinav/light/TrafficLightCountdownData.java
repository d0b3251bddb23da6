/*
 * Holds countdown data for one traffic light on a route: position, remaining time, type, distance
 * and a list of phases. findPhase picks the first phase whose window contains a given time, using
 * Phase.isInRange. Equality and hashing use only type, phases and version, while getKey combines
 * route and light ids, so identity and content are compared separately.
 */
package com.didi.hawiinav.light;

import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

/**
 * @Description 倒计时相关数据
 **/
public class TrafficLightCountdownData {
  public final static int TYPE_0 = 0;
  public final static int TYPE_1 = 1;
  public final static int TYPE_2 = 2;
  public final static int TYPE_3 = 3;
  public final static String TAG = "RouteTrafficLight";
  public long routeId;
  public long lightId;
  public LatLng position;
  /**
   * 数据版本类型, 若为NULL, 或者NUll相关为原有数据
   */
  public String version;

  public int remainingTime;
  public int type;
  public List<Phase> phases;
  public int distance;

  public boolean isVersionOne() {
    // The literal is on the left, so a null version yields false.
    return "1.0".equals(version);
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface TypeDef { }

  public static class Direction {

    public final static int DIRECTION_0 = 0;
    public final static int DIRECTION_1 = 1;
    public final static int DIRECTION_2 = 2;
    public final static int DIRECTION_3 = 3;
    public final static int DIRECTION_4 = 4;
    public final static int DIRECTION_5 = 5;
    public final static int DIRECTION_6 = 6;
    public final static int DIRECTION_7 = 7;
    public final static int DIRECTION_8 = 8;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DirectionDef { }
  }

  public static class LightState {

    public final static int LIGHT_STATE_0 = 0;
    public final static int LIGHT_STATE_1 = 1;
    public final static int LIGHT_STATE_2 = 2;
    public final static int LIGHT_STATE_3 = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LightStateDef { }
  }

  public static class SignalType{

    public final static int SIGNAL_TYPE_0 = 0;
    public final static int SIGNAL_TYPE_1 = 1;
    public final static int SIGNAL_TYPE_2 = 2;
    public final static int SIGNAL_TYPE_3 = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SignalTypeDef { }
  }

  public static class Phase {

    public int start;
    public int end;
    public int cycle;
    public int green;
    public int red;
    public int yellow;
    public int offset;
    public int lane;

    /**
     * 是否处于phase区间
     *
     * @param inPhase phase
     * @return true: 是; false: 否
     */
    public boolean isInRange(int inPhase) {
      // start and end are scaled by 60, so start 2 and end 3 accept times 120 through 179; the end
      // value itself is excluded.
      return start * 60 <= inPhase && inPhase < end * 60;
    }

    public int getStartTime() {
      // Window start plus offset; start 2 with offset 15 gives 135.
      return start * 60 + offset;
    }

    /**
     * 是否在外边,包括时间在开始结束点, 都不视为在外边
     *
     * @param inPhase 当前时刻
     * @return 是否在外边。true 是, false 否。
     */
    public boolean isOutsideRange(int inPhase) {
      // Unlike isInRange, a time exactly at end times 60 is not outside, so such a value is
      // neither in range nor outside.
      return inPhase < start * 60 || inPhase > end * 60;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Phase phase = (Phase) o;

      // lane is left out of equals and hashCode, so phases that differ only by lane compare equal.
      if (start != phase.start) return false;
      if (end != phase.end) return false;
      if (cycle != phase.cycle) return false;
      if (green != phase.green) return false;
      if (red != phase.red) return false;
      if (yellow != phase.yellow) return false;
      return offset == phase.offset;
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end, cycle, green, red, yellow, offset);
    }

    @Override
    public String toString() {
      return "TrafficLightsPhase{" +
              "start=" + start +
              ", end=" + end +
              ", cycle=" + cycle +
              ", green=" + green +
              ", red=" + red +
              ", yellow=" + yellow +
              ", offset=" + offset +
              ", L=" + lane +
              '}';
    }
  }

  /**
   * 获取处于相位范围内的相位数据
   * @param inPhase 当前时刻
   * @return 相位数据Phase
   */
  public Phase findPhase(int inPhase) {
    // phases must be non-null. Overlapping windows resolve to the first match, and a null result
    // means no window contains the time.
    for (Phase phase : phases) {
      if (phase.isInRange(inPhase)) {
        return phase;
      }
    }
    return null;
  }

  public String getKey() {
    // For route 7 and light 42 the key is 7_42.
    return routeId+"_"+lightId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TrafficLightCountdownData data = (TrafficLightCountdownData) o;

    // routeId, lightId, position, remainingTime and distance are ignored, so identical light
    // content on two routes compares equal.
    return type == data.type && Objects.equals(phases, data.phases) && Objects.equals(version, data.version);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, phases, version);
  }

  @Override
  public String toString() {
    return "TrafficLightCountdownData{" +
            "type=" + type +
            ", phase=" + phases +
            ", V='" + version + '\'' +
            ", dis=" + distance +
            '}';
  }
}
