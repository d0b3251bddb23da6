// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netdeps;

import android.content.Context;

/** What the app gives the new HTTP client. */
public interface NetDependencies {
    Context getContext();

    netconfig.IdProvider getIdProvider();

    netconfig.UrlFilter getUrlFilter();

    netsettings.RequestSettings getRequestSettings();
}
