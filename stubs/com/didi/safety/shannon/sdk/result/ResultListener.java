// Stand-in for the capture SDK's result listener (com.didi.safety.shannon.sdk.result.ResultListener): not served.
package com.didi.safety.shannon.sdk.result;

public interface ResultListener {
    void onResult(ResultInfo info);
}
