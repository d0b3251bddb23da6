package com.sdk.address.address.view;

import androidx.annotation.Nullable;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * An address page as its presenter drives it: the way point page and the destination confirm
 * list each take the calls they show; the others do nothing.
 */
public interface AddressView extends BaseView {

    // the way point page
    default void setLoading(boolean isLoading) {
    }

    default void showError(int code) {
    }

    default void showSugData(boolean clear, RpcRecSug.SugType sugType, ArrayList<RpcPoi> pois) {
    }

    default void showContentView() {
    }

    default void onPoiSelected(int selectPosition, RpcPoi poi) {
    }

    default void setSugLoading(boolean isLoading) {
    }

    default void onCityChanged(RpcCity cityItem) {
    }

    default void onQueryChanged(String searchText) {
    }

    default void setHomeAddress(RpcCommonPoi poi) {
    }

    default void setCompanyAddress(RpcCommonPoi poi) {
    }

    default void setCommonAddressViewShow(boolean isShow) {
    }

    default void setAddressSugTips(TipsInfo tipsInfo) {
    }

    default void showSugMessage(boolean isShow, String remindMessage, boolean showLocalError) {
    }

    default void showNoResult() {
    }

    default void showSugLayout() {
    }

    default void setTipsLayoutViewShow(boolean isShow) {
    }

    default void showLoadingView() {
    }

    default void showCityListPanel() {
    }

    default void hideCityListPanel() {
    }

    // the destination confirm list
    default boolean isFragmentDetached() {
        return false;
    }

    default void onStateChanged(boolean state) {
    }

    default void onTipsInfo(TipsInfo tipsInfo) {
    }

    default void onSearchResult(boolean success, String searchCity) {
    }

    default void onLoaded(boolean isFirstPage, String city, boolean showGuide) {
    }

    default void onTipsLayoutShow(boolean isShow) {
    }

    default void onPoiChanged(RpcPoi rpcPoi) {
    }

    default void onDataEmpty() {
    }

    default void onCommonAddressShow(boolean isShow) {
    }

    default void onError(@Nullable String city) {
    }

    default void onPoiListLoaded(ArrayList<RpcPoi> poiList) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onTipsBarInfo(TipsBarInfo tipsBarInfo, String tag) {
    }

    default void onSearchRecordChanged(Boolean hasSearchRecord) {
    }

    default void showCityList() {
    }

    default void hideCityList() {
    }

    default void onTabChanged(int tab) {
    }

    default void onTipsChanged(boolean hasTips, @Nullable String tips) {
    }

    default void onCommonPoiAdded(RpcCommonPoi commonPoi) {
    }

    default void onCommonPoiRemoved(RpcCommonPoi commonPoi) {
    }

    default void onRecSugLoaded(boolean isHasNewRecSug, RpcRecSug.RecSugType recSugType, ArrayList<RpcPoi> recList) {
    }

    default void onRecSugChanged(boolean isShow, RpcRecSug rpcRecSug) {
    }

    default void onRetry() {
    }

    default void onRefresh() {
    }
}
