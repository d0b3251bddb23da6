package com.sdk.address.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressConverterTest {

    private static final String REC_SUG = "{\"errno\":0,\"errmsg\":\"ok\",\"search_id\":\"s-77\","
            + "\"home_poi\":{\"base_info\":{\"poi_id\":\"h1\",\"displayname\":\"Maple Road 3\",\"address\":\"Maple Road\","
            + "\"lat\":39.91,\"lng\":116.39,\"city_id\":1,\"city_name\":\"Beijing\",\"srctag\":\"home\"}},"
            + "\"company_poi\":{\"searchId\":\"x\"},"
            + "\"result\":[{\"base_info\":{\"poi_id\":\"r1\",\"displayname\":\"Mall\",\"lat\":39.0,\"lng\":116.0}}]}";

    @Test
    public void recSugAnswerBecomesCommonAddresses() {
        Context context = RuntimeEnvironment.getApplication();
        RpcRecSug recSug = new Gson().fromJson(REC_SUG, RpcRecSug.class);

        RpcCommon common = CommonAddressConverter.buildCommonAddresses(context, recSug);

        assertEquals(0, common.errno);
        // the company has no base_info and is left out
        assertEquals(1, common.commonAddresses.size());
        RpcCommonPoi home = common.commonAddresses.get(0);
        assertEquals("家", home.name);
        assertEquals("Maple Road 3", home.displayName);
        assertEquals("s-77", home.searchId);
        assertEquals(39.91, home.latitude, 1e-9);
        assertEquals("Beijing", home.cityName);
    }

    @Test
    public void commonPoiConvertsBackToPoi() {
        RpcCommonPoi site = new RpcCommonPoi();
        site.displayName = "Office";
        site.addressDetail = "Office, Floor 3";
        site.latitude = 31.2;
        site.longitude = 121.5;
        site.cityId = 4;
        site.poi_id = "c1";
        site.searchId = "s-1";

        RpcPoi poi = CommonAddressConverter.toRpcPoi(site);

        assertTrue(poi.isValid());
        assertEquals("Office", poi.base_info.displayname);
        assertEquals("Office, Floor 3", poi.base_info.addressAll);
        assertEquals(4, poi.base_info.city_id);
        assertEquals("s-1", poi.searchId);
        assertNull(CommonAddressConverter.toRpcPoi(null));
        assertNull(CommonAddressConverter.toCommonPoi(new RpcPoi()));
    }
}
