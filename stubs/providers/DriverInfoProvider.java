// Stand-in for the voice assistant SDK's providers (providers.*): the SDK is not served; the engine asks the app for the driver.
package providers;

public interface DriverInfoProvider {
    String getDriverId();

    String getDriverPhone();

    String getDriverToken();
}
