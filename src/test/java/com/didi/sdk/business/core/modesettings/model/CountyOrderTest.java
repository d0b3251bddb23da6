package com.didi.sdk.business.core.modesettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountyOrderTest {

    private static final String ORDER = "{\"setting_items\":{\"county_region\":{\"key\":\"county\",\"value\":%d,"
            + "\"county_info\":{\"choose_county_info\":{\"market_county_info\":{\"county_id\":\"9\",\"county_desc\":\"Old town\"},"
            + "\"county_region_list\":[{\"county_id\":\"1\",\"county_desc\":\"North\"},{\"county_id\":\"2\",\"county_desc\":\"\"}]}}}}}";

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void countyChoiceFromTheH5PageIsSubmittedOnlyWhileTheSwitchIsOn() {
        CountyOrder on = new Gson().fromJson(String.format(ORDER, 1), CountyOrder.class);
        on.updateCountyInfoByH5("{\"county_order_info\":{\"county_region_list\":["
                + "{\"county_id\":\"3\",\"county_desc\":\"East\"},{\"county_id\":\"4\",\"county_desc\":\"West\"}]}}");

        CountyOrder.CountyInfo info = on.getSettingItems().getCountyRegion().getCountyInfo();
        assertEquals("Selected: East、West", info.getChooseCountyDescResult());
        assertTrue(on.getSubmitSelectCountyValues(), on.getSubmitSelectCountyValues().contains("\"county_id\":\"4\""));

        CountyOrder off = new Gson().fromJson(String.format(ORDER, 0), CountyOrder.class);
        assertEquals("", off.getSubmitSelectCountyValues());
        assertEquals("the bundled text takes the market county", "Also take orders from Old town",
                off.getSettingItems().getCountyRegion().getOpenButtonDescResult());
        off.updateCountyInfoByH5("");
        assertEquals("Selected: North", off.getSettingItems().getCountyRegion().getCountyInfo().getChooseCountyDescResult());
    }
}
