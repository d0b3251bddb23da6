// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netsettings;

import java.util.List;

/** Settings of the new client: user, config URL, switch and server lists. */
public interface RequestSettings {
    String getUid();

    String getUrl();

    boolean isEnabled();

    List<String> getPrimaryList();

    List<String> getSecondaryList();
}
