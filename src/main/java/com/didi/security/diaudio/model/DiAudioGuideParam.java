/*
 * Data holder for guide request values: identifiers, biz code, SDK and model versions, and a
 * dataJson string.
 */
package com.didi.security.diaudio.model;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

public class DiAudioGuideParam extends BaseInnerResult {
    public String oneId;
    public String token;
    public int bizCode;
    public String sdkVersion;
    public String modelVersion;
    public String dataJson;

    @Override
    public String toString() {
        // Leaves out dataJson, so the printed form never shows the JSON payload.
        return "GuideParam{" +
                "oneId" + oneId + '\''+
                "token='" + token + '\'' +
                ", bizCode=" + bizCode +
                "', sdkVersion='" + sdkVersion + '\'' +
                ", modelVersion='" + modelVersion + '\'' +
                '}';
    }
}
