// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netdeps;

/** Holds the dependencies the app registered (the last registration wins). */
public final class NetDependencyRegistry {
    private static volatile NetDependencies dependencies;

    private NetDependencyRegistry() {
    }

    public static void register(NetDependencies deps) {
        dependencies = deps;
    }

    public static NetDependencies get() {
        return dependencies;
    }
}
