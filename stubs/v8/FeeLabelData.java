// Stand-in for the map router SDK's fee label (v8.FeeLabelData): the SDK is not served; the fee text shown on the route.
package v8;

public class FeeLabelData {
    public String text;
}
