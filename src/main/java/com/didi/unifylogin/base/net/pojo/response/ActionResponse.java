package com.didi.unifylogin.base.net.pojo.response;

import org.json.JSONObject;

import java.util.List;

/** The steps (actions) the backend asks the client to go through after signing in. */
public class ActionResponse extends BaseResponse {
    public List<Action> actions;

    public static class Action {
        /** The step's name, e.g. "set_pwd" or "certification". */
        public String name;
        public JSONObject config;
        /** The page may be skipped. */
        public boolean skip;
    }
}
