// Stand-in for the navigation engine's guidance data (navdata.*): the engine is not served; a main road / side road mix-up.
package navdata;

public class RoadYawData {

    public static class YawInfo {
        public String mainRoad;
        public String sideRoad;
        public String diaVersion;
        public int yawType;
    }
}
