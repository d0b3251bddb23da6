package com.sdk.address.address.confirm.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search page's end point: a dragged pin or a chosen suggestion becomes the card's address. */
@RunWith(RobolectricTestRunner.class)
public class SearchCommonUtilTest {

    @Test
    public void draggedPinAndChosenSuggestionBecomeTheCardAddress() {
        Context context = RuntimeEnvironment.getApplication();
        CommonAddressResult dragged = SearchCommonUtil.generateDefaultCommonAddress(context, true, new LatLng(39.9, 116.4), "drag", null);
        assertEquals("终点", dragged.displayName);
        assertEquals(39.9, dragged.poi.base_info.lat, 1e-9);
        assertEquals("android_default_drag", dragged.poi.base_info.srctag);
        assertEquals("drag", dragged.srcTag);
        assertEquals("none", dragged.fromType);

        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = "Harbour Mall";
        RpcPoi sug = new RpcPoi(info);
        CommonAddressResult chosen = SearchCommonUtil.generateDefaultCommonAddress(context, false, new LatLng(0, 0), "sug", sug);
        assertSame(sug, chosen.poi);
        assertEquals("Harbour Mall", chosen.displayName);
        assertEquals("Harbour Mall", sug.extend_info.dropOffBubbleInfo.bubbleTop.content);
    }

    @Test
    public void operationFollowsTheEntrance() {
        PoiSelectParam param = new PoiSelectParam();
        assertEquals("rec_poi", SearchCommonUtil.getOperation("rec_map_choose_t", param));
        assertEquals("rec_tab_head", SearchCommonUtil.getOperation("top_tab_map_choose_t", param));
        param.endPoiAddressPair = new PoiSelectPointPair();
        assertEquals("default", SearchCommonUtil.getOperation("sug_bottom_map_choose_t", param));
        assertEquals("", SearchCommonUtil.getOperation(null, param));
    }
}
