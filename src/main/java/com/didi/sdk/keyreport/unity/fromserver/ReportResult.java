package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/** The report server's answer to a report: errno 0 with the id of the stored report. */
public class ReportResult implements Serializable {
    public int errno;
    public String errmsg;
    public String report_id;
}
