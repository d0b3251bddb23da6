package com.didi.map.sug.business.data;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The text search answer: errno 0 with the places found for the query, or an error. */
public class QueryAddress {
    public int errno;
    public String errmsg;
    public List<RpcPoi> result;
}
