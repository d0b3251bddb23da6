/*
 * Lets the user pick way-point addresses. onCreate reads an AddressParam and a theme from the
 * intent, closes at once if the param is missing, and otherwise builds the presenters and views.
 * The header view holds the city/address items being filled, and the bottom list container shows
 * the suggestions and home/company entries that AddressPresenter pushes through the AddressView
 * callbacks. The `state` field records which of the list, city panel or bottom confirm panel is
 * showing, and each switch hides the confirm panel when leaving it. Picked places reach
 * setAddressToFocusItem, which focuses the next empty item, switches to the confirm panel, or
 * returns the way-point pairs through finishWithResults.
 */
package com.sdk.address.waypoint.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.AddressViewManager;
import com.sdk.address.PoiConfirmViewProvider;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.presenter.AddressPresenter;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.AddressConverter;
import com.sdk.address.util.DebugUtil;
import com.sdk.address.util.ViewUtil;
import com.sdk.address.waypoint.PoiSelectListener;
import com.sdk.address.waypoint.WayPointState;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypoint.widget.WayPointAddTipsView;
import com.sdk.address.waypoint.widget.WayPointBottomAddressListContainer;
import com.sdk.address.waypoint.widget.WayPointBottomPoiAddFinishView;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.address.waypoint.widget.WayPointHeaderView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.PoiSearchPresenter;
import com.sdk.poibase.PresenterFactory;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 途经点选择页面
 */
public class WayPointActivity extends BaseActivity implements View.OnClickListener, AddressView {

    /**
     * Log tag passed to PoiLog.
     */
    private final static String TAG = "WayPointActivity";

    /**
     * Created in onCreate by PresenterFactory and used only by requestAddressInfo to look up
     * details of the last entry.
     */
    private PoiSearchPresenter presenter;

    private TextView cancelButton = null;

    private ViewGroup cityListContainer = null;
    CityFragment cityFragment = null;

    AddressParam addressParam = null;
    protected AddressPresenter addressPresenter = null;

    /**
     * -1 until one of the WayPointState values is assigned; the panel-switching methods read it to
     * hide the confirm view when moving out of CONFIRM.
     */
    int state = -1;

    private DidiAddressTheme theme = null;

    WayPointHeaderView headerView = null;
    WayPointBottomAddressListContainer addressListContainer = null;
    WayPointAddTipsView tipsView = null;
    private WayPointBottomPoiAddFinishView bottomConfirmView = null;
    private Button confirmButton = null;

    /**
     * Both listeners hold this activity and are handed to the header and list container in
     * initViews.
     */
    private PoiSelectListener headerListener = new HeaderViewListener(this);
    private WayPointBottomAddressListContainer.AddressSelectedListener addressSelectedListener = new WayPointAddressSelectedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (null != addressParam) {
                // When current and target are the same object, the target gets its own object from
                // copy(), so later changes made through targetAddress do not touch currentAddress.
                if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                    addressParam.targetAddress = addressParam.currentAddress.copy();
                }
                // A zero fontScale is treated as unset. Otherwise the resources get a
                // configuration reset to defaults with only this font scale, and it is applied
                // before setContentView so the layout inflates with it.
                if (addressParam.fontScale != 0) {
                    Resources resources = super.getResources();
                    Configuration newConfiguration = new Configuration();
                    newConfiguration.setToDefaults();
                    newConfiguration.fontScale = addressParam.fontScale;
                    resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
                }
            }

            // Every later method reads addressParam without a null check, so the page closes
            // before any view is created.
            if (null == addressParam) {
                super.finish();
                return;
            }
            setToolbarVisibility(View.GONE);
            // The address presenter is built with this activity as its AddressView, so its
            // callbacks land in the methods below.
            presenter = PresenterFactory.create(this);
            addressPresenter = new AddressPresenter(addressParam.isGlobalRequest, getApplicationContext(), this);
            if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                addressParam.targetAddress = addressParam.currentAddress.copy();
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            setContentView(R.layout.activity_way_point);
            initViews();
        }
    }

    /**
     * Must run after setContentView, since every view is looked up by id; the list container is
     * fetched before setTipsLayoutViewShow, which delegates to it.
     */
    private void initViews() {
        AddressTrack.trackPageShow();
        bottomConfirmView = (WayPointBottomPoiAddFinishView) findViewById(R.id.way_point_bottom_confirm_view);
        confirmButton = (Button) findViewById(R.id.way_point_confirm_button);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton = (TextView) findViewById(R.id.way_point_cancel_button);
        cancelButton.setOnClickListener(this);
        headerView = (WayPointHeaderView) findViewById(R.id.way_point_header_view_title);
        headerView.setPoiSelectHeaderViewListener(headerListener);
        addressListContainer = (WayPointBottomAddressListContainer) findViewById(R.id.way_point_bottom_address_list_view);
        addressListContainer.setWayPointActivity(this);
        addressListContainer.setWayPointAddressPresenter(addressPresenter);
        addressListContainer.setAddressSelectedListener(addressSelectedListener);
        setTipsLayoutViewShow(false);

        cityListContainer = (ViewGroup) findViewById(R.id.way_point_layout_city_list);

        // The city fragment is configured here but only attached to its container when
        // showCityListPanel runs.
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setAccessKeyId(addressParam.accessKeyId);
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);
        cityFragment.setCitySelectedListener(new CitySelectedListener(this));

        // Preselects the city of the current address when one was passed in.
        if (addressParam.currentAddress != null) {
            cityFragment.setCity(addressParam.currentAddress.getCity());
        }
        headerView.setAddressParam(addressParam);

        // Runs after the header lookup because the guide bubble is positioned below the header's
        // id.
        initGuideTips();

        attachConfirmMapView();
    }

    /**
     * The confirm map view is shared through a singleton provider, and a View can have only one
     * parent, so it is added (at index 0, under the other children) only when it is detached; if
     * another screen still holds it, nothing is added.
     */
    private void attachConfirmMapView() {
        PoiConfirmViewProvider viewProvider = PoiConfirmViewProvider.getInstance();
        View mPoiConfirmView = viewProvider.getView();
        if (mPoiConfirmView != null && mPoiConfirmView.getParent() == null) {
            bottomConfirmView.addView(PoiConfirmViewProvider.getInstance().getView(), 0);
        }
    }

    /**
     * The guide bubble is built only when the param asks for it, so tipsView stays null otherwise;
     * a BELOW rule on its existing layout params places it under the header before it is added to
     * the select view.
     */
    private void initGuideTips() {
        if (!addressParam.isShowWayPointNewGuidebubble) {
            return;
        }
        tipsView = new WayPointAddTipsView(this);
        tipsView.closeView.setOnClickListener(new GuideTipsClickListener(this));
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) tipsView
                .getLayoutParams();
        relativeLayoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        tipsView.setLayoutParams(relativeLayoutParams);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.way_point_poi_select_view);
        viewGroup.addView(tipsView);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled; finish() adds the bottom-out exit animation.
        int viewId = v.getId();
        if (viewId == R.id.way_point_cancel_button) {
            finish();
        }
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showError(int code) {

    }

    /**
     * Leaving the confirm panel hides it; the state becomes CONTENT before the suggestions are
     * handed to the list container.
     */
    @Override
    public void showSugData(boolean clear, RpcRecSug.SugType sugType, ArrayList<RpcPoi> pois) {
        if (state == WayPointState.CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        state = WayPointState.CONTENT;
        addressListContainer.setSugData(clear, sugType, pois);
    }

    @Override
    public void showContentView() {
        if (state == WayPointState.CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        state = WayPointState.CONTENT;
        addressListContainer.showContent();
    }

    @Override
    public void onPoiSelected(int selectPosition, RpcPoi poi) {

    }

    @Override
    public void setSugLoading(boolean isLoading) {
        // Loading state is passed straight to the list container, like the home, company, tips and
        // message setters below.
        addressListContainer.setSugLoading(isLoading);
    }

    @Override
    public void onCityChanged(RpcCity cityItem) {
    }

    @Override
    public void onQueryChanged(String searchText) {
    }

    @Override
    public void setHomeAddress(RpcCommonPoi poi) {
        addressListContainer.setHome(poi);
    }

    @Override
    public void setCompanyAddress(RpcCommonPoi poi) {
        addressListContainer.setCompany(poi);
    }

    @Override
    public void setCommonAddressViewShow(boolean isShow) {
        addressListContainer.setCommonAddressViewShow(isShow);
    }

    @Override
    public void setAddressSugTips(TipsInfo tipsInfo) {
        addressListContainer.setAddressSugTips(tipsInfo);
    }

    @Override
    public void showSugMessage(boolean isShow, String remindMessage, boolean showLocalError) {
        addressListContainer.setSugMessage(isShow, remindMessage);
    }

    @Override
    public void showNoResult() {
        addressListContainer.showNoResult();
    }

    @Override
    public void showSugLayout() {
        addressListContainer.showContent();
    }

    @Override
    public void setTipsLayoutViewShow(boolean isShow) {
        addressListContainer.setTipsLayoutViewShow(isShow);
    }

    @Override
    public void showLoadingView() {
        addressListContainer.showProgress();
    }

    /**
     * Three independent checks. Codes 10 and 11 with RESULT_OK store a home or company entry named
     * with a localized label. Codes 11135 and 11140 put the map-confirmed place into the focused
     * item whatever the result code. 11135 also closes the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && RESULT_OK == resultCode) {
            // The result's address is converted to a common poi before its name is overwritten
            // with the label.
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi rpcCommonPoi = AddressConverter.toCommonPoi(result.address);
                rpcCommonPoi.name = getString(R.string.poi_one_address_company);
                setCompanyAddress(rpcCommonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi rpcCommonPoi = AddressConverter.toCommonPoi(result.address);
                rpcCommonPoi.name = getString(R.string.poi_one_address_home);
                setHomeAddress(rpcCommonPoi);
            }
        }

        // Both confirm-map codes carry the chosen place under the same extra key.
        if (data != null && (11135 == requestCode || 11140 == requestCode)) {
            RpcPoi mSelectedPoi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
            setAddressToFocusItem(mSelectedPoi, "");
        }

        if (data != null && 11135 == requestCode) {
            RpcPoi mSelectedPoi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
            onPoiSelected(1, mSelectedPoi);

            // super.finish skips this class's finish override, so the map-select exit animation
            // set right after replaces the bottom-out one.
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
    }

    /**
     * The place is first checked against the neighbouring items. A repeat shows a toast and
     * returns before anything changes, so the item and state stay as they were.
     */
    void setAddressToFocusItem(RpcPoi rpcPoi, String poiSource) {
        WayPointCityAndAddressContainer focusItem = headerView.getCurrentFocusCityAddressItem();
        if (focusItem != null) {
            if (headerView.hasAdjacentSamePoi(rpcPoi)) {
                showToastError(getString(R.string.poi_one_address_way_point_duplicate_toast));
                return;
            }
            focusItem.setRpcPoi(rpcPoi);
            focusItem.setAddressSourceType(poiSource);
        }
        PoiLog.log(TAG, "setAddressToFocusItem ==" + ((rpcPoi == null) ? "null" : rpcPoi));

        // Once every item is filled, a route with a way point moves to the confirm panel (focus
        // cleared, keyboard hidden); a route without one returns the pairs and closes. Otherwise
        // focus jumps to the first empty item so the user can keep typing.
        if (headerView.isFull()) {
            if (headerView.hasWayPoint()) {
                state = WayPointState.CONFIRM;
                focusItem.getSearchAddressEditTextErasable().clearFocus();
                showBottomConfirmView();
                ViewUtil.hideKeyboard(this, headerView);
            } else {
                // finishWithResults only sets the result, so finish() must follow for the caller
                // to receive it.
                finishWithResults(headerView.getWaytPointPairList());
                finish();
            }
        } else {
            headerView.focusFirstEmptyChild();
        }
    }

    /**
     * Swaps the address list for the confirm panel that holds the map view attached in
     * attachConfirmMapView.
     */
    final void showBottomConfirmView() {
        addressListContainer.setVisibile(false);
        bottomConfirmView.setVisibility(View.VISIBLE);
    }

    /**
     * Points the shared addressParam at the chosen place and tags the entry type before opening
     * the confirm page with code 11140. Its answer returns through onActivityResult into the
     * focused item.
     */
    final void enterPoiConfirmPage(RpcPoi rpcPoi, String poiSource) {
        PoiLog.log(TAG, "enterPoiConfirmPage ==" + ((rpcPoi == null || !rpcPoi.isValid()) ? "null" : rpcPoi));
        addressParam.targetAddress = rpcPoi.base_info;
        addressParam.enterPoiConfirmPageType = "enter_poi_confirm_by_way_point_page";
        AddressViewManager poiOneAddressViewManager = AddressViewManager.getInstance(getApplicationContext());
        poiOneAddressViewManager.startActivity(this, addressParam, 11140, false, poiSource);
    }

    /**
     * Address types 3 and 4 use product id -1, gather hot cities and clear the city list. Other
     * types use the param's product id and keep any city list it carries. The fragment is replaced
     * into its container on each call unless the fragment manager is destroyed;
     * commitAllowingStateLoss avoids an exception if state was already saved.
     */
    @Override
    public void showCityListPanel() {
        if (state == WayPointState.CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        state = WayPointState.CITY_LIST;
        addressListContainer.setVisibile(false);
        cityListContainer.setVisibility(View.VISIBLE);
        if (addressParam != null && (addressParam.addressType == 3 || addressParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtil.isEmpty(addressParam.getCities())) {
                cityFragment.setCities(addressParam.getCities());
            }
        }
        FragmentManager sfm = getSupportFragmentManager();
        if (!sfm.isDestroyed()) {
            if (null != cityFragment) {
                sfm.beginTransaction().replace(R.id.way_point_layout_city_list, cityFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void hideCityListPanel() {
        cityListContainer.setVisibility(View.GONE);
        addressListContainer.setVisibile(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-state tracking runs only for address type 2, paired with the same check in onPause.
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageState(addressParam, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageState(addressParam, false);
        }
    }

    /**
     * The request code extra defaults to 0, which matches neither branch. 11180 replaces
     * addressParam with the incoming one, so later tracking, city-panel and result code read the
     * new param; its query is put into the focused item, and the item's suggestions are cleared
     * before focus is requested. 11190 empties the focused item's text.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int requestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
            if (requestCode == 11180) {
                addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                if (addressParam != null) {
                    String query = addressParam.query;
                    headerView.getCurrentFocusCityAddressItem().setSearchAddressText(query, true);
                    headerView.getCurrentFocusCityAddressItem().clearSugList();
                    headerView.getCurrentFocusCityAddressItem().requestFocusDelayed();
                }
            }
            if (requestCode == 11190) {
                headerView.getCurrentFocusCityAddressItem().setSearchAddressText("", true);
                headerView.getCurrentFocusCityAddressItem().requestFocusDelayed();
            }
            // Any non-null new intent plays the right-in animation on the content view, whatever
            // its request code.
            Animation receiveAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(receiveAnim);
        }
    }

    /**
     * Gives every regular close the bottom-out exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    /**
     * Wraps the pairs in a WayPointResult under the result key and sets RESULT_OK without closing;
     * applyLastPoi runs first so the detail lookup starts before the page goes away.
     */
    public void finishWithResults(ArrayList<WayPointDataPair> list) {
        Intent intent = new Intent();
        WayPointResult result = new WayPointResult();
        result.results = list;
        applyLastPoi(list);
        intent.putExtra("ExtraWayPointResult", result);
        setResult(RESULT_OK, intent);
        PoiLog.log(TAG, "setResultBack to Car ==" + DebugUtil.describe(list));
    }

    /**
     * Runs only when a manager callback is set and the list has entries. Only the last pair
     * counts, and only if its address type is 2. For example, a two-pair list ending with a type-2
     * entry whose poi is valid triggers a lookup for that entry; a last entry of any other type
     * does nothing.
     */
    private void applyLastPoi(ArrayList<WayPointDataPair> list) {
        AddressParam curRequestParam = addressParam;
        if (null == curRequestParam || null == curRequestParam.managerCallback || CollectionUtil.isEmpty(list) || list.size() <= 0) {
            return;
        }
        WayPointDataPair wayPointDataPair = list.get(list.size() - 1);
        if (null != wayPointDataPair && wayPointDataPair.addressType == 2) {
        } else {
            wayPointDataPair = null;
        }

        if (null != wayPointDataPair && wayPointDataPair.rpcPoi != null && wayPointDataPair.rpcPoi.isValid()) {
            // The request works on a copy so that setting addressType does not change this page's
            // own addressParam.
            AddressParam finalParam = curRequestParam.copy();
            finalParam.addressType = wayPointDataPair.addressType;
            requestAddressInfo(finalParam, wayPointDataPair.rpcPoi.base_info);
        }
    }

    private void requestAddressInfo(AddressParam addressParam, RpcPoiBaseInfo baseInfo) {
        // The param's isGlobalRequest flag chooses between the global and domestic search on the
        // poi presenter.
        if (addressParam.isGlobalRequest) {
            presenter.searchGlobal(addressParam, baseInfo, null);
        } else {
            presenter.searchDomestic(addressParam, baseInfo, null);
        }
    }
}
