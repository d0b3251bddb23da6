// Stand-in for the maker's long-connection SDK (connection.ConnectionManager), not available here: its messages go
// out on the app's push connection (DiPushCenter), the one the push server stand-in serves.
package connection;

import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import java.math.BigInteger;

public final class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Sends the message; the sequence id it went out under, null when it could not be sent. */
    public BigInteger sendMessage(int msgType, BinaryMsg msg) {
        return DiPushCenter.sendMessage(msgType, msg);
    }

    public boolean isConnected() {
        return TPushController.getInstance().isConnected();
    }
}
