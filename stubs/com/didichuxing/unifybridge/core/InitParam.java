// Stand-in for the maker's UniBridge SDK (com.didichuxing.unifybridge): not served anywhere.
package com.didichuxing.unifybridge.core;

/** What UniBridge is set up with: the host its bridge calls go to. */
public class InitParam {
    private final String host;

    public InitParam(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
