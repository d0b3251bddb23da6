/*
 * A RelativeLayout row that edits one route point, shared with the caller through a
 * WayPointDataPair, using a type icon, a city label with a drop arrow, a hidden city input and an
 * erasable address input. The constructor fills in a missing city from the poi, then initView
 * inflates and binds the views from dataPair. Address edits go to CityAndAddressItemListener,
 * except while suppressTextWatcher is set by setSearchAddressText. setRpcPoi and setRpcCity keep
 * dataPair and the views in step, and getSearchTargetAddress picks a search anchor from the chosen
 * poi or the city centre.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.CityUtil;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 城市及地址信息和删除按钮    一个途径点信息集合
 */
public class WayPointCityAndAddressContainer extends RelativeLayout {
    private static final String TAG = "WayPoint-AddressContainer";
    private ImageView addressImageView = null;
    private TextView cityTextView = null;//已选城市
    private ImageView cityDropView = null;
    private View dividerLine = null;
    private WayPointCityAndAddressLinerLayout linerLayout = null;//添加边框的父布局
    private EditText searchCityEditText = null;     //输入城市
    WayPointEditTextErasable searchAddressEditText = null;  //输入地址
    private ChangeModeListener changeModeListener = null;
    /**
     * True only for the span of a setSearchAddressText call with triggerSearch false, where it
     * makes addressTextWatcher.afterTextChanged return early; beforeTextChanged ignores it.
     */
    boolean suppressTextWatcher = false;//是否禁止监听输入框
    boolean canSearchCity = true;   //是否可搜索地址
    /**
     * The constructor replaces this default with the caller's pair, so the writes to rpcCity,
     * rpcPoi and sourceType made here land on the caller's object.
     */
    public WayPointDataPair dataPair = new WayPointDataPair();//描叙途径点 城市,地址,类型信息


    private AddressParam addressParam;
    CityAndAddressItemListener itemListener;
    /**
     * 是否允许选择城市
     */
    private boolean showSelectCity = true;

    /**
     * Rewritten on every getSearchTargetAddress call; the empty instance is only what it holds
     * before the first call.
     */
    private RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
    /**
     * A missing city is taken from the poi's base info before initView, so the city label can be
     * filled and applyEditMode can see a city.
     */
    public WayPointCityAndAddressContainer(Context context, WayPointDataPair pair, AddressParam param) {
        super(context);
        addressParam = param.copy();
        showSelectCity = param.showSelectCity;
        dataPair = pair;
        if (dataPair.rpcCity == null && dataPair.rpcPoi != null) {
            dataPair.rpcCity = AddressUtil.getCityFromPoi(dataPair.rpcPoi.base_info);
        }
        initView();
    }

    private void initView() {
        // The layout attaches to this view, and the row is fixed at 40dp converted to pixels, with
        // a width that matches its parent.
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_search_city_and_address_item, this);
        int padding = DisplayUtil.dip2px(getContext(), 40F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding);
        setLayoutParams(lp);
        linerLayout = findViewById(R.id.way_point_city_address_liner_layout);
        // The bottom divider is drawn only for editable rows, and linerLayout also skips it for
        // address type 2.
        linerLayout.setDrawLine(dataPair.isEnableEdit);
        linerLayout.setAddressType(dataPair.addressType);
        addressImageView = findViewById(R.id.way_point_search_address_item_image_view);
        dividerLine = findViewById(R.id.way_point_view_divider_line);
        cityTextView = findViewById(R.id.way_point_text_select_city);
        cityDropView = findViewById(R.id.way_point_city_drop_view);
        searchCityEditText = findViewById(R.id.way_point_edit_search_city);
        searchAddressEditText = findViewById(R.id.way_point_edit_search_address);
        if (dataPair.rpcCity != null) {
            setCityViewEditText(dataPair.rpcCity.name);
        }

        // The watchers are added before the setText below, so the initial displayname passes
        // through addressTextWatcher; itemListener is still null while the constructor runs, so
        // nothing is forwarded yet.
        searchAddressEditText.addTextChangedListener(addressTextWatcher);
        searchCityEditText.addTextChangedListener(cityTextWatcher);

        if (dataPair.rpcPoi != null && dataPair.rpcPoi.isBaseInfoValid()) {
            searchAddressEditText.setText(dataPair.rpcPoi.base_info.displayname);
        }
        // Runs after the city label is filled, because for read-only rows it may hide that label
        // when there is no usable city.
        applyEditMode(dataPair.isEnableEdit);
        setImageInView(dataPair);

        addressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears are reported only for editable rows; for type 5 this icon then shows the
                // delete drawable.
                if (dataPair.isEnableEdit && itemListener != null) {
                    itemListener.onAddressCleared(WayPointCityAndAddressContainer.this);
                }
            }
        });
    }

    /**
     * beforeTextChanged is forwarded on every change, even a suppressed one, and it passes the
     * field's current Editable rather than the callback's charSequence.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (itemListener != null) {
                itemListener.beforeAddressTextChanged(searchAddressEditText.getText(), WayPointCityAndAddressContainer.this);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Programmatic text set through setSearchAddressText(..., false) is skipped; user input
            // and calls with triggerSearch true are forwarded.
            if (suppressTextWatcher) {
                return;
            }
            if (itemListener != null) {
                itemListener.onAddressTextChanged(searchAddressEditText.getText(), WayPointCityAndAddressContainer.this);
            }
        }
    };

    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Attached to the city label only in edit mode, so read-only rows never report onCityShown.
     */
    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (changeModeListener != null) {
                changeModeListener.onCityShown();
            }
        }
    };

    /**
     * Called once, from initView, so each branch sets only what differs from the inflated layout
     * and nothing is reset when switching.
     */
    private void applyEditMode(boolean isEdit) {
        if (!isEdit) {
            cityDropView.setVisibility(GONE);
            searchAddressEditText.setFocusable(false);
            searchAddressEditText.setTextColor(getResources().getColor(R.color.way_point_text_disable_color));
            cityTextView.setTextColor(getResources().getColor(R.color.way_point_text_disable_color));
            // For example, a city with cityId -1 counts as no city, so the label and the divider
            // are hidden along with the drop arrow.
            if (dataPair.rpcCity == null || (dataPair.rpcCity != null && dataPair.rpcCity.cityId < 0)) {
                dividerLine.setVisibility(GONE);
                cityTextView.setVisibility(GONE);
            }

        } else {
            searchAddressEditText.setFocusable(true);
            cityTextView.setOnClickListener(cityClickListener);
        }
    }


    /**
     * :设置切换城市listener
     *
     * @param changeModeListener
     */
    public void setChangeModeListener(ChangeModeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    public void setCityandAddressItemListener(CityAndAddressItemListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Unlike showSearchCityIfEnabled, this ignores showSelectCity, also hides the drop arrow and
     * moves focus to the city input.
     */
    public void showSearchCity() {
        if (cityTextView != null) {
            cityTextView.setVisibility(GONE);
            cityDropView.setVisibility(GONE);
        }
        if (searchCityEditText != null) {
            searchCityEditText.setVisibility(VISIBLE);
            searchCityEditText.requestFocus();
        }
    }

    /**
     * Undoes showSearchCity by showing the label and the arrow again and hiding the city input.
     */
    public void showCityView() {
        if (cityTextView != null) {
            cityTextView.setVisibility(VISIBLE);
            cityDropView.setVisibility(VISIBLE);
        }
        if (searchCityEditText != null) {
            searchCityEditText.setVisibility(GONE);
        }
    }

    /**
     * The poi is stored even when base_info is null; in that case, and for a null poi, the address
     * text is cleared without forwarding to itemListener.
     */
    public void setRpcPoi(RpcPoi poi) {
        PoiLog.log(TAG, "setRpcPoi--rpcpoi==" + (poi != null ? poi : "poi is empty"));
        dataPair.rpcPoi = poi;
        if (poi != null && poi.base_info != null) {
            // Passes false so that filling the field from a chosen poi does not start a new
            // address search through onAddressTextChanged.
            setSearchAddressText(poi.base_info.displayname, false);
            // Puts the caret after the last character of the new text.
            searchAddressEditText.setSelection(searchAddressEditText.getText().length());
            //设置城市
            setRpcCity(AddressUtil.getCityFromPoi(poi.base_info), false);

        } else {
            setSearchAddressText("", false);
        }

    }

    public void setAddressSourceType(String type) {
        if (dataPair != null) {
            dataPair.sourceType = type;
        }
    }

    /**
     * A null city, or one CityUtil.isSameCity treats as the current one, returns early and leaves
     * the chosen poi alone. Otherwise the label, dataPair and view mode are updated, and with
     * triggerSearchPoi the poi and address text are cleared silently.
     */
    public void setRpcCity(RpcCity city, boolean triggerSearchPoi) {
        PoiLog.log(TAG, "setRpcCity--rpcCity==" + (city != null ? city : "city is empty"));
        if (city == null || CityUtil.isSameCity(city, dataPair.rpcCity)) {
            return;
        }
        setCityViewEditText(city.name);
        dataPair.rpcCity = city;
        //设置城市时应该取消选择城市状态，显示textview
        showCityView();
        if (triggerSearchPoi) {
            //清空已选地址
            setRpcPoi(null);
        }
    }

    /**
     * 设置地址文本
     *
     * @param address
     * @param triggerSearch 是否触发搜索用户输入地址
     */
    public void setSearchAddressText(String address, boolean triggerSearch) {
        // Must be set before setText, since afterTextChanged reads it synchronously during the
        // call; it is cleared right after so later user input is forwarded.
        suppressTextWatcher = !triggerSearch;
        searchAddressEditText.setText(address);
        suppressTextWatcher = false;
    }

    /**
     * Selecting all of the text lets the next keystroke replace the whole address.
     */
    public void requestSearchAddressFocus() {
        searchAddressEditText.requestFocus();
        //选择全部文字
        Selection.selectAll(searchAddressEditText.getText());
    }

    /**
     * 延迟request焦点
     */
    public void requestFocusDelayed() {
        // The same focus and select-all as requestSearchAddressFocus, but posted to run 100 ms
        // later on this view.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchAddressEditText.requestFocus();
                Selection.selectAll(searchAddressEditText.getText());
            }
        }, 100);
    }


    public void setCityViewEditText(String cityName) {
        // Only the label changes here; dataPair.rpcCity is left to the caller, as setRpcCity does.
        String useCityName = AddressUtil.getCityDisplayName(getContext(), cityName);
        cityTextView.setText(useCityName);
    }

    public void focusSearchAddress() {
        searchAddressEditText.requestFocus();
    }

    /**
     * 根据类型设置左侧图标
     *
     * @param dataPair
     */
    private void setImageInView(WayPointDataPair dataPair) {
        // Type 1 gets a green dot with the from hint and type 2 an orange dot with the to hint.
        // Type 5 gets the to hint, with the delete icon when editable and a blue dot otherwise.
        // Any other type gets a green dot and keeps its inflated hint.
        switch (dataPair.addressType) {
            case 1://起点
                addressImageView.setImageResource(R.drawable.poi_select_report_green_dot);
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_from));
                break;

            case 2://终点
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_to));
                addressImageView.setImageResource(R.drawable.poi_select_report_orange_dot);
                break;
            case 5:
                //途径点
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_to));
                if (dataPair.isEnableEdit) {
                    addressImageView.setImageResource(R.drawable.way_point_delete);

                } else {
                    addressImageView.setImageResource(R.drawable.poi_select_report_blue_dot);
                }
                break;
            default:
                addressImageView.setImageResource(R.drawable.poi_select_report_green_dot);
                break;
        }
    }


    /**
     * 根据地址类型更新输入框提示
     *
     */
    public void updateHint() {

        // Replaces the hints set by setImageInView. For type 5 the row's index in its parent is
        // appended, so a row that is the parent's third child gets the hint text followed by 2, or
        // by -1 when it is detached.
        switch (dataPair.addressType) {
            case 1://起点
                searchAddressEditText.setHint(getResources().getText(R.string.poi_one_address_way_point_start_hint));
                break;
            case 2://终点
                searchAddressEditText.setHint(getResources().getText(R.string.poi_one_address_way_point_end_hint));
                break;
            case 5://途径点
                searchAddressEditText.setHint(getResources().getString(R.string.poi_one_address_way_point_hint) + getIndexFromParent());
                break;
            default:
                break;
        }
    }


    private int getIndexFromParent() {
        ViewGroup group = (ViewGroup) getParent();
        // Returns -1 when the row has no parent, which updateHint then shows in the hint.
        return group != null ? group.indexOfChild(this) : -1;
    }


    public void onAttach() {
    }

    public void onDetach() {

    }

    public EditText getSearchCityEditTextErasable() {
        return searchCityEditText;
    }

    public WayPointEditTextErasable getSearchAddressEditTextErasable() {
        return searchAddressEditText;
    }

    public int getAddressType() {
        return dataPair.addressType;
    }

    /**
     * Does nothing when showSelectCity came false from the AddressParam.
     */
    public void showCityViewIfEnabled() {
        if (showSelectCity) {
            cityTextView.setVisibility(VISIBLE);
            cityDropView.setVisibility(VISIBLE);
            searchCityEditText.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when showSelectCity is false, and unlike showSearchCity it leaves the drop
     * arrow's visibility as it is.
     */
    public void showSearchCityIfEnabled() {
        if (showSelectCity) {
            cityTextView.setVisibility(GONE);
            searchCityEditText.setVisibility(VISIBLE);
        }
    }


    /**
     * 返回目前选择的目的地信息,如果没有选中poi ,则取目前城市中心点
     *
     * @return
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        // A poi with valid base info wins; otherwise AddressUtil gives the centre of
        // dataPair.rpcCity, so the result is recomputed on every call.
        if (dataPair.rpcPoi != null && dataPair.rpcPoi.isBaseInfoValid()) {
            searchTargetAddress = dataPair.rpcPoi.base_info;
        } else {
            searchTargetAddress = AddressUtil.getCityCenterAddress(dataPair.rpcCity, getContext());
        }
        return searchTargetAddress;
    }

    /** Empties the page's suggestion list under the header (a new search starts from none). */
    public void clearSugList() {
        // The lookup goes through the root view because the list sits outside this row; if no view
        // with that id exists, or it has another type, nothing happens.
        View list = getRootView().findViewById(R.id.way_point_bottom_address_list_view);
        if (list instanceof WayPointBottomAddressListContainer) {
            ((WayPointBottomAddressListContainer) list).setAddressList(false, null, new java.util.ArrayList<RpcPoi>());
        }
    }

    /**
     * onAddressTextChanged fires only for user edits and unsuppressed sets, onAddressCleared only
     * from the icon in edit mode, and beforeAddressTextChanged on every change.
     */
    public interface CityAndAddressItemListener {
        void beforeAddressTextChanged(Editable text, WayPointCityAndAddressContainer container);

        void onAddressTextChanged(Editable text, WayPointCityAndAddressContainer container);

        void onAddressCleared(WayPointCityAndAddressContainer container);
    }

    /**
     * 切换模式
     */
    public interface ChangeModeListener {
        /**
         * 显示城市
         */
        void onCityShown();

        /**
         * 显示搜索
         */
        void onCityHidden();
    }
}
