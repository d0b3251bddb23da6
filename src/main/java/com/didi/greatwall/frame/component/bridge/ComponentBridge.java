package com.didi.greatwall.frame.component.bridge;

import android.os.Bundle;

import java.util.Map;

/** Turns the flow's common bundle into the bundle one component (door god, face, ...) starts with. */
public interface ComponentBridge {

    Bundle convertBundle(Bundle bundle);

    /** Extra report parameters of the component, or null. */
    Map<String, Object> buildReportParams(Bundle bundle);
}
