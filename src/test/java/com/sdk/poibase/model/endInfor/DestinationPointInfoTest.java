package com.sdk.poibase.model.endInfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.sdk.poibase.model.RpcPoi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DestinationPointInfoTest {

    private static final String ANSWER = "{\"errno\":0,\"search_id\":\"sid-5\",\"city_id\":1,"
            + "\"rgeo_result\":[{\"base_info\":{\"poi_id\":\"g1\",\"displayname\":\"Gate\",\"lat\":30.1,\"lng\":120.1}}],"
            + "\"rec_end_points\":[{\"base_info\":{\"poi_id\":\"e1\",\"displayname\":\"North exit\",\"lat\":30.2,\"lng\":120.2}},"
            + "{\"base_info\":{\"poi_id\":\"e2\",\"displayname\":\"Taxi stand\",\"lat\":30.3,\"lng\":120.3,\"is_recommend_absorb\":1}}],"
            + "\"destination_point\":{\"base_info\":{\"poi_id\":\"d1\",\"displayname\":\"Terminal 2\",\"lat\":30.4,\"lng\":120.4}}}";

    @Test
    public void absorbPointAndDestinationCarryTheSearchId() {
        DestinationPointInfo info = new Gson().fromJson(ANSWER, DestinationPointInfo.class);

        RpcPoi absorb = info.getRecommendAbsorbPoint();
        assertEquals("e2", absorb.base_info.poi_id);
        assertEquals("sid-5", absorb.searchId);
        assertEquals("sid-5", absorb.base_info.searchId);

        RpcPoi destination = info.getDestinationPoint();
        assertEquals("Terminal 2", destination.base_info.displayname);
        assertEquals("sid-5", destination.base_info.searchId);
    }

    @Test
    public void withoutAbsorbPointTheFirstGeocodeResultIsUsed() {
        DestinationPointInfo info = new Gson().fromJson(
                ANSWER.replace(",\"is_recommend_absorb\":1", ""), DestinationPointInfo.class);

        RpcPoi point = info.getRecommendAbsorbPoint();
        assertEquals("g1", point.base_info.poi_id);
        assertEquals("sid-5", point.searchId);
        // the fallback keeps its own base_info search id
        assertNull(point.base_info.searchId);
    }
}
