// Stand-in for the navigation engine's recorder (navrecord): the engine is not served; notes when a navigation started.
package navrecord;

public final class NaviRecorder {

    private static volatile long startTime;

    private NaviRecorder() {
    }

    public static void onNaviStart() {
        startTime = System.currentTimeMillis();
    }
}
