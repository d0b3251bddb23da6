// Stand-in for the maker's logging SDK (logging.Log), not available here: the native library loader's log (its configuration's logger).
package logging;

public final class Log {

    public static final Log instance = new Log();

    private Log() {
    }

    public void d(String tag, String msg) {
        com.didi.tools.ultron.loader.Logger.getInstance().d(tag, msg);
    }
}
