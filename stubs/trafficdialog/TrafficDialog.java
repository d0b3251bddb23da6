// Stand-in for the navigation SDK's traffic report dialog data (trafficdialog.TrafficDialog): the SDK is not served.
package trafficdialog;

public class TrafficDialog {
    public String title;
    public String content;
    public int type;
}
