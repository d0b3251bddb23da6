// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.appeal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** What an appeal is sent with: the session's token and business, the name and any extra fields. */
public class AppealParam implements Serializable {
    public String token;
    public String bizCode;
    public String sessionId;
    public String name;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public AppealParam addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** All fields in the order they are sent. */
    public Map<String, String> toMap() {
        Map<String, String> all = new LinkedHashMap<>();
        if (token != null) all.put("token", token);
        if (bizCode != null) all.put("bizCode", bizCode);
        if (sessionId != null) all.put("sessionId", sessionId);
        if (name != null) all.put("name", name);
        all.putAll(params);
        return all;
    }
}
