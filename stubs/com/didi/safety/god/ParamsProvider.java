// Stand-in for the SafetyGod (document/face capture) SDK's parameter callback: outside code the app configures.
package com.didi.safety.god;

public interface ParamsProvider {
    double getLongitude();

    double getLatitude();

    String getCustomData();
}
