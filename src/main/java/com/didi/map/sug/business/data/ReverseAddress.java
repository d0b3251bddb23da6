package com.didi.map.sug.business.data;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The reverse geo answer: errno 0 with the places at the asked point, or an error. */
public class ReverseAddress {
    public int errno;
    public String errmsg;
    public List<RpcPoi> result;
}
