// Stand-in for the key report SDK's report facts (report.ReportParams): the SDK is not served; the order facts a report carries.
package report;

public interface ReportParams {
    String getTravelID();
    String getBizId();
    String getSubType();
    String getCityId();
    String getLongitude();
    String getLatitude();
    String getDirection();
    String getOrderID();
    String getOrderStatus();
    String getOrderType();
    String getRouteID();
    String getReportSource();
    String getRemark();
}
