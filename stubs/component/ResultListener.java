// Stand-in for the great-wall component framework's result listener (component.ResultListener): not served.
package component;

import org.json.JSONObject;

public interface ResultListener {
    /** status 0 passed, 1 failed, 2 cancelled; data the component's answer. */
    void onResult(int status, JSONObject data);
}
