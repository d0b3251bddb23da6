// Stand-in for the navigation engine's events (navevent): the engine is not served; the road's flag under the car.
package navevent;

public class TunnelFlagEvent {
    private final int flag;

    public TunnelFlagEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() { return flag; }
}
