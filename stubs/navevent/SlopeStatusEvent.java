// Stand-in for the navigation engine's events (navevent): the engine is not served; the road's status under the car.
package navevent;

public class SlopeStatusEvent {
    private final int status;

    public SlopeStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() { return status; }
}
