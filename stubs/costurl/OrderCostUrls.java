// Stand-in for the host's fee-page address holder (costurl.OrderCostUrls), which is not in this source: the fee pages live on the backend, here the stand-in at backend.url.
package costurl;

public final class OrderCostUrls {

    private OrderCostUrls() {
    }

    /** The fee pages' base address; empty when no backend is set. */
    public static String getBaseUrl() {
        String base = System.getProperty("backend.url", "");
        return base.endsWith("/") || base.isEmpty() ? base : base + "/";
    }
}
