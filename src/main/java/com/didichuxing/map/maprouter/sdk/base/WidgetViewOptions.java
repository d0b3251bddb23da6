package com.didichuxing.map.maprouter.sdk.base;

/** Whether the map router shows its widget views (on unless switched off). */
public class WidgetViewOptions {
    public boolean enabled = true;
}
