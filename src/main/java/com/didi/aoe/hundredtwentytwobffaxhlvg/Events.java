package com.didi.aoe.hundredtwentytwobffaxhlvg;

public interface Events {
    /**
     * Event and parameter key names passed to the tracker.
     */
    String CPU = "cpu";

    String MEM = "mem";

    String TIMEC = "timec";

    String EVENT_RELEASE = "aoe_event_release";

    String EVENT_INIT = "aoe_event_init";

    String KEY_MODULE_TAG = "key_module_tag";
}
