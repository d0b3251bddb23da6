// Stand-in for the voice assistant SDK's status report (n5.*): the SDK is not served; what is reported.
package n5;

public class ReportParams {
    public String type;
    public String clientId;
    public String userId;
}
