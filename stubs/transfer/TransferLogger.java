// Stand-in for the transfer SDK's log sink (transfer.TransferLogger): not served; where the client writes its log lines.
package transfer;

public interface TransferLogger {
    void debug(String msg);

    void log(String msg);
}
