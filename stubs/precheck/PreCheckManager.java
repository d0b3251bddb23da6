// Stand-in for the start-off pre-check SDK (precheck.PreCheckManager): not served; keeps the outcome of the last pre-check that the program or a test reports.
package precheck;

/**
 * The pre-check that runs before the driver goes online (device, permission and account checks).
 * A check that fails records its message with {@link #fail(String)}; {@link #isPassed()} is true
 * until then and again after {@link #clearError()}.
 */
public final class PreCheckManager {

    private static final PreCheckManager INSTANCE = new PreCheckManager();

    private volatile String errorMessage;

    private PreCheckManager() {
    }

    public static PreCheckManager getInstance() {
        return INSTANCE;
    }

    public boolean isPassed() {
        return errorMessage == null;
    }

    /** Records a failed check. */
    public void fail(String message) {
        errorMessage = message == null ? "" : message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void clearError() {
        errorMessage = null;
    }
}
