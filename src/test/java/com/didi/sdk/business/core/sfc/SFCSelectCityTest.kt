package com.didi.sdk.business.core.sfc

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutAroundCityViewBinding
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutCityHeaderViewBinding
import com.didi.sdk.business.core.sfc.selectcity.model.uimodel.ExAddress
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.AroundCityViewHolder
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.BaseViewHolder
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.CityHeaderViewHolder
import com.didi.sdk.business.core.sfc.selectcity.viewmodel.SelectCityViewModel
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SFCSelectCityTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ActivityStackHelper.init(RuntimeEnvironment.getApplication())
    }

    private fun await(done: () -> Boolean) {
        var i = 0
        while (i < 200 && !done()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
    }

    @Test
    fun citiesAreGroupedByPinyinSearchedAndShown() {
        BackendStandIn.seed("/dGetDestCity", "{\"errno\":0,\"data\":{"
                + "\"around_city\":{\"city_name\":\"Near you\",\"address_list\":[{\"name\":\"Tianjin\"},{\"name\":\"Langfang\"}]},"
                + "\"city_list\":[{\"name\":\"\u5317\u4eac\",\"city_id\":1},{\"name\":\"\u4e0a\u6d77\",\"city_id\":4},"
                + "{\"name\":\"\u4fdd\u5b9a\",\"city_id\":9}]}}")
        val vm = SelectCityViewModel()

        vm.getCityList()
        await { vm.cityList.value != null }

        val rows = vm.cityList.value!!
        // Around cities, then B: Baoding, Beijing, then S: Shanghai.
        assertEquals(listOf(1, 2, 3, 3, 2, 3), rows.map { it.type })
        assertEquals("\u4fdd\u5b9a", (rows[2] as ExAddress).name)
        assertEquals("beijing", (rows[3] as ExAddress).pinyin.text)
        assertTrue(BackendStandIn.requests("/dGetDestCity").isNotEmpty())

        vm.filterCityListByWord("bei")
        await { vm.cityList.value?.size == 1 }
        assertEquals("\u5317\u4eac", (vm.cityList.value!![0] as ExAddress).name)
        assertEquals(true, vm.showSearchResult.value)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val around = AroundCityViewHolder(HhSfcLayoutAroundCityViewBinding.inflate(inflater, parent, false))
        around.bind(rows[0], 0)
        val aroundBinding = HhSfcLayoutAroundCityViewBinding.bind(around.itemView)
        assertEquals("Near you", aroundBinding.title.text.toString())
        assertEquals(2, aroundBinding.cityList.adapter!!.itemCount)
        val header = CityHeaderViewHolder(HhSfcLayoutCityHeaderViewBinding.inflate(inflater, parent, false))
        header.bind(rows[4], 4)
        assertEquals("S", HhSfcLayoutCityHeaderViewBinding.bind(header.itemView).cityName.text.toString())

        // Clearing the search brings the whole list back.
        vm.filterCityListByWord("")
        await { vm.cityList.value?.size == 6 }
        assertEquals(BaseViewHolder.TYPE_AROUND_CITY, vm.cityList.value!![0].type)
    }
}
