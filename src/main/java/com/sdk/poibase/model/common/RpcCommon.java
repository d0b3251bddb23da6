package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The user's common addresses (home first, then company).
 */
public class RpcCommon extends HttpResultBase {
    @SerializedName("common_addresses")
    public ArrayList<RpcCommonPoi> commonAddresses;
    /** 1: the user keeps home and company on the server. */
    @SerializedName("home_company_switch")
    public int homeCompanySwitch;
}
