package com.didi.sdk.keyreport.ui;

import java.io.Serializable;

/** The map point a report was made at, as decimal strings. */
public class MapParameter implements Serializable {
    public String latitude;
    public String longitude;
}
