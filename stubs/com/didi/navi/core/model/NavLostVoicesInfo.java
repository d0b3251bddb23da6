// Stand-in for the navigation engine's missed-voice data (com.didi.navi.core.model): the engine is not served.
package com.didi.navi.core.model;

import java.util.ArrayList;
import java.util.List;

/** The guidance voices that could not be played. */
public class NavLostVoicesInfo {
    public final List<String> texts = new ArrayList<>();
}
