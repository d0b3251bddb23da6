// Stand-in for the watermark SDK's protocol holder (manager.ProtocolManager), not available here: keeps the protocol the app set.
package manager;

import protocol.Protocol;

public final class ProtocolManager {
    private static volatile Protocol protocol;

    private ProtocolManager() {}

    public static Protocol getProtocol() {
        return protocol;
    }

    public static void setProtocol(Protocol p) {
        protocol = p;
    }
}
