/*
 * Holds a host name and port pair that is set once in the constructor and exposed through getters
 * only.
 */
package com.didi.sdk.tpush.hundredtwentytwoemcpvzgpa;

public class Endpoint {

    private String host;
    private int port = -1;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
