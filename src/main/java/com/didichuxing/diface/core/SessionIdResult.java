package com.didichuxing.diface.core;

/** The server's answer to the session request: the id a face collection runs in. */
public class SessionIdResult {
    public String sessionId;
}
