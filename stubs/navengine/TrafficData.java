// Stand-in for the navigation engine's traffic data (navengine): the engine is not served; the traffic the push channel brought.
package navengine;

public final class TrafficData {

    private TrafficData() {
    }

    public static class TrafficInfo {
        public final byte[] data;

        public TrafficInfo(byte[] data) {
            this.data = data;
        }
    }
}
