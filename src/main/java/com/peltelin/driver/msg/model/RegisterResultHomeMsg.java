/*
 * Parses a registration-result push with Gson and switches the home screen to tab index 2 on every
 * call, even when Gson returns null.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.tab.HomeTabs;
import com.peltelin.driver.msg.db.HomeMsg;

public class RegisterResultHomeMsg extends HomeMsg {


    public static RegisterResultHomeMsg parse(String msgJsonString) throws JsonSyntaxException {
        RegisterResultHomeMsg msg = new Gson().fromJson(msgJsonString, RegisterResultHomeMsg.class);
        HomeTabs.select(2);
        return msg;
    }
}
