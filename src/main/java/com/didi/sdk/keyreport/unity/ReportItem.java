package com.didi.sdk.keyreport.unity;

import com.didi.sdk.keyreport.ui.MapParameter;

import java.io.Serializable;

/** One item the driver picked on the report page: what it shows and where on the map it was reported. */
public class ReportItem implements Serializable {

    /** What the item shows: its report type among them. */
    public static class ShowInfo implements Serializable {
        public String report_type;
    }

    public ShowInfo showInfo = new ShowInfo();
    public MapParameter mapParameter;
}
