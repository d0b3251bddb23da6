// Stand-in for the map assistant server's ActionResult: the assistant's backend model is not served; what the server answers a voice command with.
package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.nav.ActionExecResult;

public class ActionResult {
    /** 1: the assistant keeps listening after this action. */
    public int keep_listen;
    public String action;
    public String actionSuccTts;
    public String actionFailTts;
    public String actionSkipTts;
    public ActionExecResult executResult;
}
