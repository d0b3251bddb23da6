// Stand-in for the voice assistant SDK's providers (providers.*): the SDK is not served; the engine asks the app for the current order.
package providers;

public interface OrderIdProvider {
    String getOrderId();
}
