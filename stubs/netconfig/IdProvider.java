// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netconfig;

/** Id of the app the new client sends as. */
public interface IdProvider {
    int getId();
}
