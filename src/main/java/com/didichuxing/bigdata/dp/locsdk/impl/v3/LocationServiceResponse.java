package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

/** The network location service's answer: the candidate positions it found. */
public class LocationServiceResponse {
    /** 0 when the service located the request. */
    public int ret_code;
    /** The kind of request answered (the request's type, echoed back). */
    public int type;
    public List<location_info_t> locations = new ArrayList<>();

    public int getType() {
        return type;
    }
}
