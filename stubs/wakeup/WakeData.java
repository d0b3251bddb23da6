// Stand-in for the voice wake-up SDK's data (wakeup.WakeData): the SDK is not served.
package wakeup;

public class WakeData {
    public String word;
    public int scene;
}
