/*
 * Both the trust manager and the SSL socket factory are picked from the instance returned by
 * hundredtwentytwobffaxhlvg_2.hundredtwentytwodhwtckfv(), according to
 * NetConfig.useAlternateTrust. Plain sockets always come from the JVM default factory.
 */
package com.didi.drivingrecorder.net.http;

import didinet.hundredtwentytwobffaxhlvg_2;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import transport.SecureTransporter;

import netcore.NetConfig;

/**
 * Supplies the trust manager and socket factories used for TLS connections.
 */
public class RootCATransporter implements SecureTransporter {

    @Override
    public TrustManager getTrustManager() {
        // The flag is read on every call, so this method and getSSLSocketFactory agree only while
        // the flag is unchanged between the two calls.
        if (NetConfig.useAlternateTrust) {
            return hundredtwentytwobffaxhlvg_2.hundredtwentytwodhwtckfv()
                    .hundredtwentytwoymgclwavi();
        } else {
            return hundredtwentytwobffaxhlvg_2.hundredtwentytwodhwtckfv()
                    .hundredtwentytwoeshvovil();
        }
    }

    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        if (NetConfig.useAlternateTrust) {
            return hundredtwentytwobffaxhlvg_2.hundredtwentytwodhwtckfv()
                    .hundredtwentytwourldfbox();
        } else {
            return hundredtwentytwobffaxhlvg_2.hundredtwentytwodhwtckfv()
                    .hundredtwentytwobffaxhlvg();
        }
    }

}
