// Stand-in for the map router SDK's events (w8.FeeLabelEvent): the SDK is not served; the fee label was updated.
package w8;

import v8.FeeLabelData;

public class FeeLabelEvent {
    public final FeeLabelData data;

    public FeeLabelEvent(FeeLabelData data) {
        this.data = data;
    }
}
