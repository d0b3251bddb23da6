/*
 * Holds the city picker's data. getCityList asks SelectCityApi for the list, and the callback
 * passes the rows and the cities grouped by letter to onCityListLoaded, which publishes them
 * through cityList. filterCityListByWord searches the grouped cities on an IO thread and sets
 * showSearchResult. An empty word restores the full list.
 */
package com.didi.sdk.business.core.sfc.selectcity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.didi.sdk.business.core.sfc.selectcity.api.SelectCityApi
import com.didi.sdk.business.core.sfc.selectcity.model.uimodel.ExAddress
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.BaseViewHolder
import com.didi.sdk.tools.utils.StringUtils

import java.util.TreeMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectCityViewModel : ViewModel() {

    /**
     * Kept so that clearing the search can bring back the full list.
     */
    private val allItemList = mutableListOf<BaseViewHolder.ItemData>()

    /**
     * Stays null until the list loads, so a search before then posts an empty list.
     */
    private var sortGroupCityList: TreeMap<String, List<ExAddress>>? = null

    private val _cityList = MutableLiveData<List<BaseViewHolder.ItemData>>()
    val cityList: LiveData<List<BaseViewHolder.ItemData>> = _cityList


    private val _showSearchResult = MutableLiveData<Boolean>()
    val showSearchResult: LiveData<Boolean> = _showSearchResult

    fun getCityList() {
        viewModelScope.launch {
            SelectCityApi.fetchCityList(CityListCallback(this@SelectCityViewModel))
        }
    }

    /** The list [CityListCallback] made: all rows, and the cities by first letter for the search. */
    internal fun onCityListLoaded(items: List<BaseViewHolder.ItemData>, groups: TreeMap<String, List<ExAddress>>) {
        allItemList.clear()
        allItemList.addAll(items)
        sortGroupCityList = groups
        // Posts a copy, so a later clear() here leaves the list observers hold unchanged.
        _cityList.postValue(allItemList.toList())
    }

    fun filterCityListByWord(input: String) {
        if (StringUtils.isEmpty(input)) {
            // Unlike onCityListLoaded, this posts the stored list itself rather than a copy.
            _cityList.postValue(allItemList)
            _showSearchResult.postValue(false)
            return
        }
        _showSearchResult.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Collect every city whose name or pinyin text contains the input
                val items = mutableListOf<BaseViewHolder.ItemData>()
                sortGroupCityList?.forEach {
                    it.value.forEach {
                        // The match is case-sensitive, and a city whose pinyin text is null can
                        // match only by name.
                        if (it.name.contains(input) || (it.pinyin.text?.contains(input) == true)) {
                            items.add(it)
                        }
                    }
                }
                // postValue is used because this runs on an IO thread, not the main thread.
                _cityList.postValue(items)
            }
        }
    }

}
