// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netconfig;

import okhttp3.HttpUrl;

/** Which URLs the new client takes over. */
public interface UrlFilter {
    boolean accept(HttpUrl httpUrl);
}
