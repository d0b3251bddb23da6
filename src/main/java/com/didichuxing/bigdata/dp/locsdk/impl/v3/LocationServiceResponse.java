package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

/** The network location service's answer: the candidate positions it found. */
public class LocationServiceResponse {
    public List<location_info_t> locations = new ArrayList<>();
}
