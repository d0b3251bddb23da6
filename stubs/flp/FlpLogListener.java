// Stand-in for the fusion engine SDK's log callback (flp.FlpLogListener): not served; the engine's debug, info and upload lines.
package flp;

public interface FlpLogListener {
    void log(String msg);

    void onInfo(String msg);

    void onUpload(String msg);
}
