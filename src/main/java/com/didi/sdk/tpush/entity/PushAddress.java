/*
 * Holds one push-server endpoint as a host string and a port, both set by the constructor; getIp
 * and getAddress return the same field.
 */
package com.didi.sdk.tpush.entity;

/**
 * 推送服务地址信息
 */
public class PushAddress {
    /**
     * 端口
     */
    public int port;

    /**
     * 推送服务地址
     */
    public String address;

    public PushAddress(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public String getAddress() {
        return address;
    }


    /** The host's address (getAddress). */
    public String getIp() {
        return address;
    }
}
