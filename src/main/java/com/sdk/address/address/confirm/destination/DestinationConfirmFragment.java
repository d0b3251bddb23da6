/*
 * Runs the destination-confirm page: a header with city and address inputs, a city list that swaps
 * places with a bottom address list, and an optional departure pin whose countdown confirms a
 * pick-up point. onViewCreated reads the arguments, builds a DestinationPresenter with this
 * fragment as its AddressView, and wires the header, the CityFragment and the
 * BottomAddressRvContainer together. After that, most presenter callbacks simply forward to
 * bottomContainer. Header events drive search mode, and city picks go through applyCitySelection.
 * The lifecycle methods pass pause, resume and destroy on to the search helper and the pin. The
 * broadcast receiver and the home/company listener are registered in onViewCreated and removed in
 * onDestroyView.
 */
package com.sdk.address.address.confirm.destination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.PreferenceUtils;
import com.didi.sdk.util.ThreadUtils;
import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.AddressPresenter;
import com.sdk.address.address.bottom.AddressSelectedListener;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.confirm.departure.CountDownTimerListener;
import com.sdk.address.address.confirm.departure.DepartureCountDownTimer;
import com.sdk.address.address.confirm.departure.DeparturePin;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmFragmentHeaderView;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseFragment;
import com.sdk.address.fastframe.ListUtils;
import com.sdk.address.report.AddressReporter;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.BackgroundExecutor;
import com.sdk.address.util.CommonAddressConverter;
import com.sdk.address.util.SearchHelper;
import com.sdk.address.util.ToastUtil;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.homecompany.AddressApi;
import com.sdk.poibase.homecompany.AddressApiImpl;
import com.sdk.poibase.homecompany.HomeCompanyListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

import ed0.DestinationPresenter;
import ne0.SearchRecordUtils;
import wc0.CitySelectCallback;
import wc0.PoiSelectHeaderListener;
import wc0.SelectManager;
import zd0.IdGenerator;
import zd0.LogUtils;

public class DestinationConfirmFragment extends BaseFragment implements AddressView {

    public static final String TAG = "DestinationConfirmFragment";

    /**
     * onViewCreated reads these argument keys. The POI param under KEY_POI_SELECT_PARAM must be
     * present, because it is dereferenced right away; the other two may be null and are passed on
     * unchecked.
     */
    public static final String KEY_POI_SELECT_PARAM = "mPoiSelectParam";
    public static final String KEY_RPC_REC_SUG_PARAM = "mRpcRecSugParam";
    public static final String KEY_FIRST_ENTER_OPERATION_PARAM = "mFirstEnterOperationParam";

    public interface ActionListener {
        void onBack();

        void onCancel();

        void onViewReady();
    }

    /**
     * Shared, mutable state: onViewCreated sets requestPageNum on it, onSearch sets query on it,
     * and the departure listener replaces startPoiAddressPair.rpcPoi. The header, bottom list,
     * trackers and city fragment all read the same object.
     */
    public PoiSelectParam poiSelectParam;

    public DestinationConfirmFragmentHeaderView headerView;

    public DestinationConfirmCityAndAddressItem endPoiSearchItem;

    public ViewGroup cityListContainer;

    /**
     * The last text the header reported. It is sent along with city-selection tracking.
     */
    public String searchKeyword;

    /**
     * A new value is generated when the view is created and again at every search start. onSearch
     * stamps it as textSearchSessionID, so all queries typed in one search share it.
     */
    public String searchSessionId = "";

    public CityFragment cityFragment = null;
    public AddressPresenter addressPresenter = null;

    /**
     * bottomContainer receives this value once, in onViewCreated. The host therefore has to call
     * setAddressSelectedListener before the view is created for the list to use it.
     */
    public AddressSelectedListener addressSelectedListener;

    public ActionListener actionListener;

    /**
     * Tri-state flag: null means not worked out yet. onSearchRecordChanged computes it once and
     * then reuses it for the rest of the fragment's life.
     */
    public Boolean searchRecordEnabled = null;

    public BottomAddressRvContainer bottomContainer;

    public SearchHelper searchHelper;

    /**
     * Non-null only when initDeparturePin passes its entrance check. Every lifecycle use is
     * guarded by that null check.
     */
    public DeparturePin departurePin;

    /**
     * The timer's listener is attached only in initDeparturePin, so it stays unused on other
     * entrances.
     */
    public final DepartureCountDownTimer departureCountDownTimer = new DepartureCountDownTimer();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout_* attributes get no parent
        // params here. The fragment manager attaches the view to its container afterwards.
        return LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_list_fragment, null, false);
    }

    @Override
    public void onDestroy() {
        // The search helper is released here rather than in onDestroyView, so it lives as long as
        // the fragment, not just its view.
        super.onDestroy();
        if (searchHelper != null) {
            searchHelper.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the two registrations from onViewCreated. Both are skipped when no context is
        // left.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(leftDragReceiver);
            AddressApiImpl.getInstance(getContext()).getNotifier().removeListener(homeCompanyListener);
        }
        // The countdown is stopped before the pin is destroyed, because the countdown's onFinish
        // reads departurePin.currentPoi.
        if (departurePin != null) {
            departureCountDownTimer.stop();
            departurePin.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchHelper != null) {
            searchHelper.onPause();
        }
        if (departurePin != null) {
            // Location updates stop while the page is paused and restart in onResume.
            departurePin.pause();
            departurePin.stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchHelper != null) {
            searchHelper.onResume();
        }
        if (departurePin != null) {
            departurePin.resume();
            departurePin.startLocationUpdates();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchSessionId = IdGenerator.generate(null);

        // 参数初始化
        poiSelectParam = (PoiSelectParam) this.getArguments().getSerializable(KEY_POI_SELECT_PARAM);
        // Overwrites requestPageNum on the deserialized param before the presenter, header and
        // bottom list read it.
        poiSelectParam.requestPageNum = 2;
        RpcRecSug mRpcRecSugParam = (RpcRecSug) this.getArguments().getSerializable(KEY_RPC_REC_SUG_PARAM);
        String mFirstEnterOperationParam = this.getArguments().getString(KEY_FIRST_ENTER_OPERATION_PARAM);
        // The presenter gets this fragment as its AddressView, so its results arrive through the
        // override methods further down.
        addressPresenter = new DestinationPresenter(poiSelectParam.isGlobalRequest
                , getContext().getApplicationContext()
                , this);

        // headerView
        headerView = getView().findViewById(R.id.destination_confirm_header_view);
        headerView.setup(poiSelectParam, mFirstEnterOperationParam);
        // Tapping the end-only header switches the page into search mode.
        headerView.setOnEndOnlyHeaderViewListener(() -> setSearchMode(true));

        headerView.findViewById(R.id.destination_back_button).setOnClickListener(v -> onBackClick(v));
        headerView.findViewById(R.id.destination_cancel_button).setOnClickListener(v -> onCancelClick(v));
        // Taken from the header after setup. Every later address-input call goes through this
        // item, so the header must be set up first.
        endPoiSearchItem = headerView.getEndPoiSearchItem();

        // 城市列表
        cityListContainer = getView().findViewById(R.id.destination_city_list);
        // The city fragment is only configured here. showCityList is what commits it into
        // destination_city_list.
        cityFragment = new CityFragment();
        cityFragment.setProductId(poiSelectParam.productid);
        cityFragment.setFirstClassCity(poiSelectParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(true);
        cityFragment.setCitySelectedListener(this::onCityItemSelected);

        RpcPoiBaseInfo mCurrentAddress = poiSelectParam.currentAddress;
        // Preselects the city of the current address when there is one.
        if (mCurrentAddress != null) {
            cityFragment.setCity(mCurrentAddress.getCity());
        }


        bottomContainer = getView().findViewById(R.id.destination_bottom_address_list_view);
        bottomContainer.setPoiSelectType(PoiSelectType.DESTINATION_CONFIRM);
        // hashCode() identifies this fragment instance to the container.
        bottomContainer.initView(hashCode(), poiSelectParam, mRpcRecSugParam, getActivity(), getFragmentManager());
        bottomContainer.contentView.setHostActivity(getActivity());
        bottomContainer.setAddressPresenter(addressPresenter);
        bottomContainer.setAddressSelectedListener(addressSelectedListener);
        bottomContainer.setOnEmptyAddressListener(emptyViewListener);
        // 家/公司选点：选中的地址经 AddressApi 存为家或公司；家和公司的变化更新常用地址
        if (poiSelectParam.addressType == 3 || poiSelectParam.addressType == 4) {
            // Replaces the listener set a few lines above. For types 3 and 4, the host's listener
            // is then reached only through saveHomeCompany after a successful save.
            bottomContainer.setAddressSelectedListener(this::saveHomeCompany);
        }
        AddressApiImpl.getInstance(getContext()).getNotifier().addListener(homeCompanyListener);
        // Runs before onViewReady, so the host already sees departurePin set when one applies.
        initDeparturePin();

        if (actionListener != null) {
            // Runs before initSearchHelper. Any refreshSearch or clearSearchSuggestions the host
            // calls from onViewReady therefore finds searchHelper null and does nothing.
            actionListener.onViewReady();
        }

        initSearchHelper();
        refreshSearch();
        // The header listener is attached last, once searchHelper exists, because its callbacks
        // use it.
        headerView.setPoiSelectHeaderViewListener(headerViewListener);

        if (getContext() != null) {
            // The action string here must match the one leftDragReceiver checks. Using the
            // application context pairs this with the unregister in onDestroyView.
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .registerReceiver(leftDragReceiver, new IntentFilter("sdk_address_rec_left_drag_action"));
        }
    }

    private void initSearchHelper() {
        searchHelper = new SearchHelper(getActivity(), TAG);
        // The helper is bound to the same bottom list the presenter feeds, and its two listeners
        // push text and a sweep effect back into this page.
        searchHelper.bindContainer(bottomContainer);
        searchHelper.setAddressTextListener(new SearchHelper.AddressTextListener() {
            @Override
            public void onAddressTextChanged(String text) {
                // Mirrors the helper's text into the end-address input and then redraws it.
                endPoiSearchItem.setAddressViewEditText(text);
                endPoiSearchItem.refreshAddressView();
            }
        });
        searchHelper.setSweepListener(new SearchHelper.OnSweepListener() {
            @Override
            public void onSweep() {
                // This callback can arrive after detach, so it is skipped when no context is left.
                if (getContext() != null) {
                    SweepView.showSweep(getContext().getApplicationContext(), new int[]{Color.WHITE});
                }
            }
        });
    }

    /**
     * false resets the input and shows the city list. true enables editing and hides the city list
     * at once, then shows the search item 100 ms later on the main thread.
     */
    private void setSearchMode(boolean isSearchMode) {
        if (!isSearchMode) {
            endPoiSearchItem.resetAddressEdit();
            showCityList();
        } else {
            endPoiSearchItem.setAddressEditViewEnableEdit(true);
            endPoiSearchItem.setSearchAddressTextWatcher(true);
            ThreadUtils.postDelayed(() -> showEndSearchItem(), 100L);
            hideCityList();
        }
    }

    public final void showEndSearchItem() {
        // The call is posted with a delay, so the fragment may be gone by the time it runs. It
        // re-checks before touching the view.
        if (isDetached() || isFragmentDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        endPoiSearchItem.showSearchItem();
    }

    @Override
    public boolean isFragmentDetached() {
        // Returns true if any of these holds: detached, removing, no view, no activity, or the
        // activity is finishing or destroyed. Every asynchronous callback here checks it before
        // touching views.
        return isDetached() || isRemoving() || getView() == null || getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed();
    }

    public final void onBackClick(View view) {
        // Tracking always happens. The host is told only when an actionListener is set.
        DestinationTracker.trackBack(poiSelectParam);
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    public boolean onBackPressed() {
        // Never consumes the back press, leaving it to the host.
        return false;
    }

    /**
     * Entered from the departure confirm page: a departure pin at the start point asks for the
     * pick-up point there; once it has one, a countdown confirms it as the departure.
     */
    private void initDeparturePin() {
        // The pin and its Map are built before the check. If the check fails they are dropped and
        // departurePin stays null.
        DeparturePin pin = new DeparturePin(getContext(), new Map(getContext(), MapVendor.DIDI));
        // Both the entrance test and a start point with an rpcPoi are required, since the code
        // below reads rpcPoi.base_info.
        if (!pin.isDepartureConfirmEntrance(poiSelectParam) || !poiSelectParam.startPoiAddressPair.hasRpcPoi()) {
            return;
        }
        departurePin = pin;
        departurePin.init(false, poiSelectParam, null);
        departurePin.setCallback(departureListener);
        departureCountDownTimer.setMCountDownTimerListener(countDownTimerListener);
        RpcPoiBaseInfo start = poiSelectParam.startPoiAddressPair.rpcPoi.base_info;
        LatLng startLatLng = new LatLng(start.lat, start.lng);
        // The start point's coordinates are passed in both LatLng positions, together with the
        // coordinate type stored on the start POI.
        departurePin.setDepartureLocation(startLatLng, startLatLng, false, null, false, false, start.coordinate_type);
    }

    /**
     * Only dragging and address changes act: dragging stops the countdown, and a valid new address
     * restarts it. The other callbacks are empty.
     */
    public final DepartureController.DepartureListener departureListener = new DepartureController.DepartureListener() {
        @Override
        public void onStartDragging() {
            departureCountDownTimer.stop();
        }

        @Override
        public void onDepartureCityChanged(DepartureAddress address) {
        }

        @Override
        public void onDepartureAddressChanged(DepartureAddress address) {
            // Ignores a null address, an address whose base info is not valid, and callbacks that
            // arrive after detach.
            if (address == null || !address.getAddress().isBaseInfoValid() || isFragmentDetached()) {
                return;
            }
            // Stores the new pick-up point in the shared param before the countdown starts, so
            // later readers of startPoiAddressPair see it.
            poiSelectParam.startPoiAddressPair.rpcPoi = address.getAddress();
            // The countdown text is departure_confirm_count_down formatted with the new point's
            // displayname.
            departureCountDownTimer.start(getString(R.string.departure_confirm_count_down,
                    address.getAddress().base_info.displayname));
        }

        @Override
        public void onDepartureLoading(LatLng latLng, String addressName) {
        }

        @Override
        public void onFetchAddressFailed(LatLng latLng) {
        }
    };

    /**
     * Each tick's text is shown as the sug tips of the bottom list. Stopping clears the tips, and
     * finishing clears them and then announces the pin's current POI.
     */
    public final CountDownTimerListener countDownTimerListener = new CountDownTimerListener() {
        @Override
        public void resetButtonText(@NonNull String text) {
            TipsInfo tipsInfo = new TipsInfo();
            tipsInfo.content = text;
            bottomContainer.contentView.setAddressSugTips(tipsInfo);
        }

        @Override
        public void onStop() {
            bottomContainer.contentView.setAddressSugTips(null);
        }

        @Override
        public void onFinish() {
            // The countdown can end after the page is gone, so it returns early in that case.
            if (isFragmentDetached()) {
                return;
            }
            bottomContainer.contentView.setAddressSugTips(null);
            // 倒计时结束：确认上车点
            Intent intent = new Intent(AddressConstants.ACTION_DEPARTURE_SELECTED);
            // Receivers of ACTION_DEPARTURE_SELECTED must read the POI under this "addr" key.
            intent.putExtra("addr", departurePin.currentPoi);
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
        }
    };

    /**
     * Picking home (address type 3) or company (4): the tapped address is saved through
     * AddressApi off the main thread; on success the param's toast shows and the host hears it.
     */
    public final void saveHomeCompany(RpcPoi poi, int position) {
        final AddressApi api = AddressApiImpl.getInstance(getContext());
        // Only type 3 calls updateHome. Every other type, including 4, calls updateCompany.
        final boolean home = poiSelectParam.addressType == 3;
        BackgroundExecutor.executeCached(() -> {
            boolean saved = home ? api.updateHome(poiSelectParam, poi) : api.updateCompany(poiSelectParam, poi);
            // The save result is carried back to the main thread, because toasts and listeners
            // touch UI.
            ThreadUtils.runOnMainThread(() -> {
                // The background save may outlive the page, so the result is dropped if the
                // fragment is detached.
                if (isFragmentDetached()) {
                    return;
                }
                // On failure, an error toast is shown and the host's listener is not called.
                if (!saved) {
                    ToastHelper.showToast(getContext(), R.string.poi_one_address_error_message);
                    return;
                }
                // A toastTextRes of 0 means no success toast.
                if (poiSelectParam.toastTextRes != 0) {
                    ToastUtil.show(getContext(), getString(poiSelectParam.toastTextRes));
                }
                if (addressSelectedListener != null) {
                    addressSelectedListener.onAddressSelected(poi, position);
                }
            });
        });
    }

    /** Home and company saved or deleted anywhere show in this page's home/company entries. */
    public final HomeCompanyListener homeCompanyListener = new HomeCompanyListener() {
        @Override
        public void onHomeUpdated(RpcPoi poi) {
            // Type 3 is home and type 4 is company. A null POI removes the entry.
            showCommonPoi(3, poi);
        }

        @Override
        public void onCompanyUpdated(RpcPoi poi) {
            showCommonPoi(4, poi);
        }

        @Override
        public void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company) {
            showCommonPoi(3, home);
            showCommonPoi(4, company);
        }

        @Override
        public void onHomeDeleted() {
            showCommonPoi(3, null);
        }

        @Override
        public void onCompanyDeleted() {
            showCommonPoi(4, null);
        }

        @Override
        public void onHomeAndCompanyDeleted() {
            showCommonPoi(3, null);
            showCommonPoi(4, null);
        }
    };

    /**
     * Example: onHomeDeleted calls this with (3, null). No conversion happens, so a blank
     * RpcCommonPoi with type 3 goes to removeCommonPoi. A null result from the converter takes the
     * same removal path.
     */
    private void showCommonPoi(int type, RpcPoi poi) {
        if (isFragmentDetached()) {
            return;
        }
        RpcCommonPoi commonPoi = poi == null ? null : CommonAddressConverter.toCommonPoi(poi);
        if (commonPoi == null) {
            commonPoi = new RpcCommonPoi();
            commonPoi.type = type;
            onCommonPoiRemoved(commonPoi);
            return;
        }
        // The type is set after conversion, overriding any type the converter produced.
        commonPoi.type = type;
        onCommonPoiAdded(commonPoi);
    }

    @Override
    public void onStateChanged(boolean state) {
        // Defers to the AddressView default implementation.
        AddressView.super.onStateChanged(state);
    }

    public final void onCancelClick(View view) {
        DestinationTracker.trackCancel(poiSelectParam);
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    public final void onCityItemSelected(RpcCity rpcCity) {
        // A null city is tracked with an empty name. applyCitySelection then returns early, so a
        // null pick is only tracked.
        DestinationTracker.trackCitySelect(poiSelectParam, rpcCity == null ? "" : rpcCity.name, searchKeyword);
        applyCitySelection(rpcCity);
    }

    public PoiSelectHeaderListener headerViewListener = new PoiSelectHeaderListener() {
        @Override
        public void onSearchTextChanged(int state, String text) {
            // The keyword is stored before tracking. The city list is filtered only while its
            // fragment is attached.
            searchKeyword = text;
            DestinationTracker.trackSearch(poiSelectParam, searchKeyword);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(state, text);
            }
        }

        @Override
        public void onSearchCancel() {
            // Cancelling returns to the city list and refreshes the helper.
            showCityList();
            refreshSearch();
        }

        @Override
        public void onSearchStart() {
            // Each search start gets a new session id. Suggestions are cleared only when the
            // focused item's erasable input exists and is empty.
            searchSessionId = IdGenerator.generate(null);
            hideCityList();
            if (headerView != null && headerView.getCurrentFocusCityAddressItem() != null
                    && headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())) {
                clearSearchSuggestions();
            }
        }

        @Override
        public void onSearchFocusChanged(boolean isFocused, EditText editText) {
            // The keyboard is raised only when gaining focus while attached.
            if (isFocused && isAdded()) {
                AddressUtils.showKeyboard(getActivity(), editText);
            }
        }


        @Override
        public void onSearch(int state, PoiSelectParam poiSelectParam, String text) {
            if (searchHelper != null) {
                // Empty text clears the helper's suggestions, and any other text refreshes them.
                if (TextUtils.isEmpty(text)) {
                    searchHelper.clear();
                } else {
                    searchHelper.refresh();
                }
            }
            poiSelectParam.textSearchSessionID = searchSessionId;
            DestinationConfirmFragment.this.poiSelectParam.query = text;
            bottomContainer.search(state, poiSelectParam, text);
        }
    };


    /**
     * 搜索提示listView左划监听器
     */
    public final BroadcastReceiver leftDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                return;
            }
            // Exceptions from onLeftDrag are logged and swallowed so that broadcast delivery does
            // not crash the app.
            try {
                if (searchHelper != null) {
                    searchHelper.onLeftDrag();
                }
            } catch (Exception e) {
                LogUtils.logError("PoiSelectActivity", "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
            }
        }
    };


    public void dispatchSearch(final int productId, PoiSelectParam poiSelectParam, String searchText) {
        // Forwards straight to the bottom list. It skips the helper refresh, session id and query
        // bookkeeping that onSearch does.
        bottomContainer.search(productId, poiSelectParam, searchText);
    }

    /**
     * 给header设置城市和终点贴图
     */
    public void setCityAndPoint(RpcCity rpcCity, PoiSelectPointPair poiSelectPointPair) {
        // headerView and endPoiSearchItem are assigned in onViewCreated, so this must not be
        // called before the view exists.
        headerView.setCitySelected(rpcCity);
        endPoiSearchItem.setPoiSelectPointPairValue(poiSelectPointPair);
    }

    /**
     * 给header设置城市和终点贴图及搜索框文案
     */
    public void setCityPointAndText(RpcCity rpcCity, PoiSelectPointPair poiSelectPointPair, String text) {
        headerView.setCitySelected(rpcCity);
        endPoiSearchItem.setPoiPairAndText(poiSelectPointPair, text);
    }

    /**
     * Returns early on a null city or a detached fragment. Otherwise it notifies the
     * activity-level callback, updates the header, swaps to the address list, refreshes it and
     * re-enables the input.
     */
    public final void applyCitySelection(RpcCity selectCity) {
        if (selectCity == null || !isAdded()) {
            return;
        }

        // The callback is looked up by the activity's hashCode, so it must have been registered
        // under the same activity.
        CitySelectCallback fragmentCallback = SelectManager.getInstance().getCallback(getActivity().hashCode());
        boolean isSameCity = false;
        if (fragmentCallback != null) {
            fragmentCallback.onCitySelected(selectCity);
        }

        RpcCity curEndCity = endPoiSearchItem.getCurrentRpcCity();
        // The comparison uses the end item's city as it was before setCitySelected updates the
        // header.
        if (AddressUtils.isSameCity(selectCity, curEndCity)) {
            isSameCity = true;
        }

        // 更新header
        headerView.setCitySelected(selectCity);
        // 隐藏城市列表，显示地址列表
        hideCityList();

        bottomContainer.refreshList();

        // 输入框重置
        endPoiSearchItem.setAddressEditViewEnableEdit(true);
        endPoiSearchItem.setSearchAddressTextWatcher(true);
        headerView.updateHeader();

        // Example: if the end item is already in the picked city, the typed address is kept. If it
        // is in another city, the address is reset.
        if (!isSameCity) {
            endPoiSearchItem.resetAddress(null, 3);

        }
    }

    @Override
    public void onTipsInfo(TipsInfo tipsInfo) {
        bottomContainer.contentView.setAddressSugTips(tipsInfo);
    }

    @Override
    public void onSearchResult(boolean success, String searchCity) {
        bottomContainer.showSearchResult(success, searchCity);
    }

    /**
     * This page takes no action when loading finishes.
     */
    @Override
    public void onLoaded(boolean isFirstPage, String city, boolean showGuide) {
    }

    @Override
    public void onTipsLayoutShow(boolean isShow) {
        bottomContainer.contentView.setTipsLayoutViewShow(isShow);
    }

    /**
     * Presenter selection, change and empty-data callbacks are ignored on this page.
     */
    @Override
    public void onPoiSelected(int index, RpcPoi rpcPoi) {

    }

    @Override
    public void onPoiChanged(RpcPoi rpcPoi) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onCommonAddressShow(boolean isShow) {
        bottomContainer.contentView.setCommonAddressViewShow(isShow);
    }

    @Override
    public void onError(@Nullable String city) {
        // The city list is hidden so that the error shown in the bottom list is visible.
        hideCityList();
        bottomContainer.setError(city);
    }

    @Override
    public void onPoiListLoaded(ArrayList<RpcPoi> poiList) {
        bottomContainer.setPoiList(poiList);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTipsBarInfo(TipsBarInfo tipsBarInfo, String tag) {
        bottomContainer.contentView.showTipsBar(tipsBarInfo, tag);
    }

    @Override
    public void onSearchRecordChanged(Boolean hasSearchRecord) {
        // 地址类型 1、3、4 不展示搜索记录
        if (poiSelectParam == null
                || poiSelectParam.addressType == 1 || poiSelectParam.addressType == 3 || poiSelectParam.addressType == 4) {
            return;
        }

        // Computed at most once, and only when a user-info callback exists. Without one the flag
        // stays null and the record view is always hidden.
        if (searchRecordEnabled == null && poiSelectParam.getUserInfoCallback != null) {
            String key = "SEARCH_RECORD_SWITCH" + poiSelectParam.getUserInfoCallback.getUid();
            // The stored value is read per uid and defaults to 0L. Example: a stored time from
            // today makes isToday true, so the flag becomes false. A default of 0 is not today, so
            // records stay on unless SearchRecordUtils reports them disabled.
            boolean openOfConfig = !DateUtils.isToday((Long) PreferenceUtils.get(getContext(), key, 0L));
            if (openOfConfig && !SearchRecordUtils.isRecordDisabled(getContext())) {
                searchRecordEnabled = true;
            } else {
                searchRecordEnabled = false;
            }
        }
        // hasSearchRecord is unboxed here, so it must not be null.
        if (hasSearchRecord && Boolean.TRUE.equals(searchRecordEnabled)) {
            bottomContainer.contentView.setSearchRecordView(true);
        } else {
            bottomContainer.contentView.setSearchRecordView(false);
        }
    }

    @Override
    public void showCityList() {

        // The bottom list and the city list are shown one at a time.
        bottomContainer.setVisibility(View.GONE);
        cityListContainer.setVisibility(View.VISIBLE);

        if (poiSelectParam != null
                && (poiSelectParam.addressType == 3 || poiSelectParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(poiSelectParam.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cityList = poiSelectParam.getCityList();
            if (!ListUtils.isEmpty(cityList)) {
                cityFragment.setCities(cityList);
            }
        }

        if (isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (!fm.isDestroyed() && cityFragment != null) {
                // The activity's fragment manager puts the city fragment into the container.
                // commitAllowingStateLoss lets this run even after state was saved, at the cost of
                // that change possibly being lost on restore.
                fm.beginTransaction().replace(R.id.destination_city_list, cityFragment)
                        .commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void hideCityList() {
        cityListContainer.setVisibility(View.GONE);
        // This reverses showCityList.
        bottomContainer.setVisible(true);
    }

    @Override
    public void onTabChanged(int tab) {
    }

    @Override
    public void onCityChanged(RpcCity rpcCity) {
    }

    @Override
    public void onTipsChanged(boolean hasTips, @Nullable String tips) {
        // Tips, common-POI and rec-sug results from the presenter all go straight to the bottom
        // list.
        bottomContainer.setTips(hasTips, tips);
    }

    @Override
    public void onCommonPoiAdded(RpcCommonPoi commonPoi) {
        bottomContainer.addCommonPoi(commonPoi);
    }

    @Override
    public void onCommonPoiRemoved(RpcCommonPoi commonPoi) {
        bottomContainer.removeCommonPoi(commonPoi);
    }

    @Override
    public void onRecSugLoaded(boolean isHasNewRecSug, RpcRecSug.RecSugType recSugType, ArrayList<RpcPoi> recList) {
    }

    @Override
    public void onRecSugChanged(boolean isShow, RpcRecSug rpcRecSug) {
        bottomContainer.setRecSug(isShow, rpcRecSug);
    }

    public void refreshSearch() {
        // Does nothing until initSearchHelper has run.
        if (searchHelper != null) {
            searchHelper.refresh();
        }
    }

    public void clearSearchSuggestions() {
        if (searchHelper != null) {
            searchHelper.clear();
        }
    }

    public void onHeaderStateChanged(int headerState) {
        // Only the search and normal header states switch modes; any other state is ignored.
        if (headerState == AddressConstants.HEADER_SEARCH_MODE) {
            setSearchMode(true);
        } else if (headerState == AddressConstants.HEADER_NORMAL_MODE) {
            setSearchMode(false);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAddressSelectedListener(AddressSelectedListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    public final EmptyView.EmptyViewListener emptyViewListener = new EmptyView.EmptyViewListener() {
        @Override
        public void onAddClick() {
            // Reports an add-new entrance with the parameter supplied by the bottom list.
            // onDataLoaded is ignored.
            AddressReporter.report(getActivity(), poiSelectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null,
                    bottomContainer.getEmptyViewReportNewEntranceParam());
        }

        @Override
        public void onDataLoaded(Object data) {
        }
    };

    @Override
    public void onRetry() {
        // Retrying reloads the bottom list.
        bottomContainer.reload();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void onRefresh() {
        // Refreshing always brings the address list to the front before reloading it.
        hideCityList();
        bottomContainer.refreshList();
    }

}
