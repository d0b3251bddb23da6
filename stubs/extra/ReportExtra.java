// Stand-in for the key report SDK's extra facts (extra.ReportExtra): the SDK is not served; extra request values sent with a report.
package extra;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportExtra {
    private final Map<String, String> values = new LinkedHashMap<>();

    public ReportExtra put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
        return this;
    }

    public Map<String, String> toParams() {
        return new LinkedHashMap<>(values);
    }
}
