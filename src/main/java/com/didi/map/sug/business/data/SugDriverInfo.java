package com.didi.map.sug.business.data;

/** The signed-in driver the sug requests are made for. */
public class SugDriverInfo {
    /** Host of the city list; the configured API host when empty. */
    public String cityListHost;
    public String token;
    public String accessKeyId;
    public String companyId;
    public String appMarketChannel;
    public String caseId;
}
