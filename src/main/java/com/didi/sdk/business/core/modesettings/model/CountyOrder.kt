/*
 * Maps a county ordering setting from Gson and turns it into display text, an H5 bridge payload
 * and a submit value. The nested classes form one chain: settingItems, countyRegion, countyInfo,
 * chooseCountyInfo, then its CountyModel entries. Each method walks this chain with safe calls, so
 * a null link leads to a fallback instead of an error. updateCountyInfoByH5 replaces the shared
 * chooseCountyInfo in place, so the text and JSON getters called afterwards reflect the H5
 * selection.
 */
package com.didi.sdk.business.core.modesettings.model

import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.getString
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CountyOrder(
    @SerializedName("setting_items")
    val settingItems: SettingItems?) : Serializable {

    class SettingItems(
        @SerializedName("county_region")
        val countyRegion: CountyRegion?
    ) : Serializable


    class CountyRegion(
        @SerializedName("open_button_desc")
        val openButtonDesc: String?,
        @SerializedName("open_recommend_icon")
        val openRecommendIcon: String?,
        @SerializedName("county_info")
        val countyInfo: CountyInfo?
    ) : Switch(), Serializable {

        /**
         * Uses the server text if it is non-empty, otherwise the local resource, as a format
         * pattern filled with the market county description; for example, the pattern "Open %s"
         * with the description "East" gives "Open East".
         */
        fun getOpenButtonDescResult(): String? {
            val openButtonDesc = if (!StringUtils.isEmpty(this.openButtonDesc)) {
                this.openButtonDesc
            } else {
                getString(R.string.hh_modesettings_open_button_desc)
            }
            // When the market county is missing, the placeholder is filled with an empty string.
            val addrDesc = countyInfo?.chooseCountyInfo?.marketCountyInfo?.countyDesc ?: ""
            return openButtonDesc?.let { String.format(it, addrDesc) }
        }
    }

    class CountyInfo(
        @SerializedName("link")
        val link: String?,
        @SerializedName("choose_county_desc")
        var chooseCountyDesc: String?,
        @SerializedName("choose_county_info")
        var chooseCountyInfo: ChooseCountyInfo?) : Serializable {

        /**
         * Returns "" when no county names are selected; otherwise it formats the description, or
         * the local default, with the joined names.
         */
        fun getChooseCountyDescResult(): String {
            val chooseCountyDesc = this.chooseCountyDesc?.takeIf {
                !StringUtils.isEmpty(it)
            } ?: getString(R.string.hh_modesettings_selected_county_desc)
            val selectValues = chooseCountyInfo?.getSelectValues()
            if (!StringUtils.isEmpty(selectValues)) {
                return String.format(chooseCountyDesc, selectValues)
            }
            return ""
        }
    }

    /**
     * 选中的地区信息
     */
    class ChooseCountyInfo(
        @SerializedName("market_county_info")
        val marketCountyInfo: CountyModel?,
        @SerializedName("county_region_list")
        val countyRegionList: ArrayList<CountyModel>?
    ) : Serializable {

        /**
         * 用"、"拼接所有非空的地区描述
         */
        fun getSelectValues() = countyRegionList?.filter {
            // Entries with empty descriptions are dropped, so "A", "", "B" gives "A、B", and a null
            // list gives null.
            !StringUtils.isEmpty(it.countyDesc)
        }?.joinToString("、", transform = { it.countyDesc ?: "" })
    }

    class CountyModel(
        @SerializedName("county_id")
        val countyId: String?,
        @SerializedName("county_desc")
        val countyDesc: String?
    ) : Serializable


    /**
     * 用h5返回的json更新本地的选中信息
     */
    fun updateCountyInfoByH5(countyInfoJson: String?) {
        // Null or empty input, or JSON without chooseCountyInfo, returns early and keeps the
        // current selection.
        val info = countyInfoJson?.takeIf {
            !StringUtils.isEmpty(it)
        }?.let {
            Gson().fromJson(it, CountyH5BridgeInfo::class.java)
        }?.chooseCountyInfo ?: return

        // The selection is stored only when the chain down to countyInfo exists; otherwise the
        // parsed value is discarded.
        settingItems?.countyRegion?.countyInfo?.chooseCountyInfo = info
    }

    /**
     * 获取修改后的h5回调信息
     */
    fun getH5CallbackCountyInfoJson() = try {
        // Wraps the selection in CountyH5BridgeInfo, the same type updateCountyInfoByH5 parses, so
        // the payload can round-trip through H5; a serialization error gives "".
        Gson().toJson(
            CountyH5BridgeInfo(settingItems?.countyRegion?.countyInfo?.chooseCountyInfo)
        )
    } catch (e: Exception) {
        ""
    }


    /**
     * 获取提交用的选中值("" 或者json字符串)
     */
    fun getSubmitSelectCountyValues() = settingItems?.countyRegion?.takeIf {
        // A closed switch, a missing chain or a failed serialization all give "", so the result is
        // either "" or the selection's JSON.
        it.isOpen
    }?.countyInfo?.chooseCountyInfo?.let {
        try {
            Gson().toJson(it)
        } catch (e: Exception) {
            ""
        }
    } ?: ""
}
