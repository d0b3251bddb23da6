// Stand-in for the red-envelope activity SDK (redenvelope.RedEnvelopeManager): not served; tracks whether its page is open.
package redenvelope;

/** The red-envelope page shown when an end-off meets an unfinished red-envelope order. */
public final class RedEnvelopeManager {

    private static final RedEnvelopeManager INSTANCE = new RedEnvelopeManager();

    private volatile boolean open;

    private RedEnvelopeManager() {
    }

    public static RedEnvelopeManager getInstance() {
        return INSTANCE;
    }

    public void open() {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    /** Closes the page. */
    public void close() {
        open = false;
    }
}
