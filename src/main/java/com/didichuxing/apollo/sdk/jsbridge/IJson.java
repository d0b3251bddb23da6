package com.didichuxing.apollo.sdk.jsbridge;

import org.json.JSONObject;

/** Something that can hand itself to a web page as JSON. */
public interface IJson {
    JSONObject toJson();
}
