// Stand-in for the maker's network TLS helper (didinet), not available here: the platform's trust store and TLS socket factory (the maker's bundled root certificates can't be had).
package didinet;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class hundredtwentytwobffaxhlvg_2 {
    private static final hundredtwentytwobffaxhlvg_2 INSTANCE = new hundredtwentytwobffaxhlvg_2();

    private hundredtwentytwobffaxhlvg_2() {}

    public static hundredtwentytwobffaxhlvg_2 hundredtwentytwodhwtckfv() {
        return INSTANCE;
    }

    /** Trust for the alternate root set. */
    public TrustManager hundredtwentytwoymgclwavi() {
        return platformTrust();
    }

    /** Trust for the usual root set. */
    public TrustManager hundredtwentytwoeshvovil() {
        return platformTrust();
    }

    /** TLS sockets for the alternate root set. */
    public SSLSocketFactory hundredtwentytwourldfbox() {
        return platformSockets();
    }

    /** TLS sockets for the usual root set. */
    public SSLSocketFactory hundredtwentytwobffaxhlvg() {
        return platformSockets();
    }

    private static TrustManager platformTrust() {
        try {
            TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            f.init((KeyStore) null);
            return f.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLSocketFactory platformSockets() {
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
