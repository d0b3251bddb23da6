package com.didi.map.sug.business.data;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The recommend answer: errno 0 with the places recommended near the driver, or an error. */
public class QueryAddressRec {
    public int errno;
    public String errmsg;
    public List<RpcPoi> result;
}
