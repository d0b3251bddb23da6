// Stand-in for the maker's secure transport contract (transport.SecureTransporter), not available here: what a TLS transporter supplies.
package transport;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface SecureTransporter {
    TrustManager getTrustManager();

    SocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    SSLSocketFactory getSSLSocketFactory();
}
