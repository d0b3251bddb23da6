/*
 * Serializable Gson model for a push payload that carries a list of commands, each a numeric code
 * with string data.
 */
package com.didi.sdk.business.audiorecorder.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HhRecordMsg implements Serializable {

    @SerializedName("dynamicCommand")
    public List<Command> commands;

    public static class Command implements Serializable {

        /**
         * Starts at -1, so a command whose JSON lacks this key keeps -1 rather than 0.
         */
        @SerializedName("command")
        public long command = -1L;

        @SerializedName("data")
        public String data;
    }
}
