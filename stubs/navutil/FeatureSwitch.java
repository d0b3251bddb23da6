// Stand-in for the navigation SDK's utilities (navutil.*): the SDK is not served; the auto-confirm countdown switch (1 on).
package navutil;

public final class FeatureSwitch {

    private static volatile int value;

    private FeatureSwitch() {
    }

    public static int getValue() {
        return value;
    }

    public static void setValue(int v) {
        value = v;
    }
}
