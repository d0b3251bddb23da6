/*
 * Holds one user's home and company POIs with the switch state; the no-argument constructor leaves
 * both POIs null and switchOn false, as AddressApiImpl returns when it cannot query.
 */
package com.sdk.poibase.homecompany;

import com.sdk.poibase.model.RpcPoi;

public class AddressModel {
    public boolean switchOn;    // 开关，true，开启；false，关闭。
    public RpcPoi home;         // 家Poi
    public RpcPoi company;      // 公司Poi

    public AddressModel() {
    }

    public AddressModel(RpcPoi home, RpcPoi company, boolean switchOn) {
        this.home = home;
        this.company = company;
        this.switchOn = switchOn;
    }

    @Override
    public String toString() {
        return "AddressModel{" +
                "switchOn=" + switchOn +
                ", home=" + home +
                ", company=" + company +
                '}';
    }
}
