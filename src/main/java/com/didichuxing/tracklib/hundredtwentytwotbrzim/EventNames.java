/*
 * Holds event name strings as interface constants, which are implicitly public, static and final,
 * so implementing or referencing this interface gives direct access to them. Most names start with
 * "pf.dss."; the others use "lj.dss.d.", "dss.xuanwu.b." or, for the time event, "kop.".
 */
package com.didichuxing.tracklib.hundredtwentytwotbrzim;

public interface EventNames {
    String reportDriverInfoEvent = "pf.dss.reportDriverInfo";
    String startJourneyEvent = "pf.dss.startJourney";
    String endJourneyEvent = "pf.dss.endJourney";
    /**
     * The only name here without a "dss" segment.
     */
    String kopTimeEvent = "kop.time";
    String heartbeatEvent = "pf.dss.heatbeat";
    String heartbeatWithImuEvent = "pf.dss.heartbeatWithIMU";
    String reportCollisionEvent = "pf.dss.reportCollision";
    String reportDrivingRiskEvent = "pf.dss.reportDrivingRisk";
    String startDistractionEvent = "pf.dss.startDistraction";
    String distractionExemptEvent = "pf.dss.distractionExempt";
    String endDistractionEvent = "pf.dss.endDistraction";
    String reportSuddenInfoEvent = "pf.dss.reportSuddenInfo";
    String reportRiskBehaviorEvent = "pf.dss.reportRiskBehavior";
    String getRuleInfoEvent = "pf.dss.getRuleInfo";
    String uploadRiskInfoEvent = "pf.dss.uploadRiskInfo";
    String rideSafePointsEvent = "lj.dss.d.rideSafePoints";
    String rideSafeCallEvent = "lj.dss.d.rideSafeCall";
    String reportBumpAlertEvent = "dss.xuanwu.b.reportBumpAlert";
    String getDrivingWarnDataByLocationEvent = "dss.xuanwu.b.getDrivingWarnDataByLocation";
}
