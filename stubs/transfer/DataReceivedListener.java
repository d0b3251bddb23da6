// Stand-in for the transfer SDK's receive callback (transfer.DataReceivedListener): not served; data the peer device sent, by type.
package transfer;

import java.util.Map;

public interface DataReceivedListener {
    void onReceivedDataChanged(int type, Map<String, String> data);
}
