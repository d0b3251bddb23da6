// Stand-in for the navigation SDK's driver events (driverevent): the SDK is not served; a safety message for the driver.
package driverevent;

public class DriverSafeNotifyEvent {
    private final String message;

    public DriverSafeNotifyEvent(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
