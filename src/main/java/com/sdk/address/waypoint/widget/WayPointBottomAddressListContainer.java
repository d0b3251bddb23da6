/*
 * The address list under the way-point page: a header (optional banner, home/company shortcuts,
 * sug tips), an optional footer, and a list fed by AddressListAdapter. Typed queries are debounced
 * through a main-looper Handler. Results from the injected AddressPresenter come back through
 * setAddressList or setSugData, and show/hide methods switch among the progress, empty/error and
 * list views. search(type, param, query) must run first, because search(String), loadAddress and
 * onFooterClick read addressParam, and loadAddress also needs setWayPointAddressPresenter. Item
 * clicks go through WayPointAdapterListener, and footer clicks go to addressParam.managerCallback.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.AddressViewManager;
import com.sdk.address.R;
import com.sdk.address.address.presenter.AddressPresenter;
import com.sdk.address.address.presenter.IAddressPresenter;
import com.sdk.address.address.view.AddressListAdapter;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.util.AddressParamUtils;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 途经点页面底部地址列表容器
 */
public class WayPointBottomAddressListContainer extends RelativeLayout {

    /**
     * searchWhat tags the pending debounced search message so a newer query can cancel it.
     * searchDelayMs is both the quiet window and the delay.
     */
    private final int searchWhat = 15;
    private final int searchDelayMs = 599;
    private Handler searchHandler;
    private TouchListView listView;
    private View footerView;
    AddressParam addressParam;
    private IAddressPresenter addressPresenter = null;
    private long lastSearchTime = 0L;
    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    private AddressListAdapter adapter = null;
    private ArrayList<RpcPoi> pois = null;
    public interface AddressSelectedListener {
        /**
         * fromPull is passed through unchanged to the receiver.
         */
        void onAddressSelected(RpcPoi poi, boolean fromPull);
    }
    AddressSelectedListener addressSelectedListener;

    WayPointActivity wayPointActivity = null;
    private ViewGroup commonAddressHeaderLayout = null;
    private ViewGroup tipsLayout = null;
    CommonAddressView commonAddressView = null;
    private TextView sugTipsView = null;
    private View sugTipsLine = null;
    private View topBannerView = null;

    public WayPointBottomAddressListContainer(Context context) {
        super(context);
        initViews();
    }

    public WayPointBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container, this);
        // listView is still null here, so the footer is inflated without a parent and gets no
        // layout params from it.
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.poi_one_address_need_report, listView, false);

        progressLayout = findViewById(R.id.way_point_layout_progress);
        emptyView = findViewById(R.id.way_point_empty_view_error);

        listView = findViewById(R.id.way_point_list_content);
        ViewGroup header = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressHeaderLayout = header.findViewById(R.id.layout_common_address_header);
        commonAddressView = header.findViewById(R.id.common_address_header);
        tipsLayout = header.findViewById(R.id.layout_tips);
        sugTipsView = header.findViewById(R.id.sug_tips);
        // The banner is looked up by this view's hashCode. It is attached only when it has no
        // parent yet, because adding a view that already has a parent throws. It starts hidden.
        topBannerView = AddressViewManager.getInstance().getBannerView(hashCode());
        if (null != topBannerView && null == topBannerView.getParent()) {
            topBannerView.setVisibility(GONE);
            header.addView(topBannerView, 0);
        }

        sugTipsLine = header.findViewById(R.id.sug_tips_line);

        initCommonAddressView();

        // The header is added before initAdapter sets the adapter; older ListView versions reject
        // headers added after setAdapter.
        listView.addHeaderView(header);

        initAdapter();

        // Bound to the main looper, so the debounced search is handled on the UI thread whatever
        // thread calls search.
        searchHandler = new SearchHandler(this, Looper.getMainLooper());
    }

    private void initCommonAddressView() {
        setCommonAddressViewShow(false);
        commonAddressView.setHomeClickListener(new HomeClickListener(this));
        commonAddressView.setCompanyClickListener(new CompanyClickListener(this));
    }

    public void initAdapter() {
        adapter = new AddressListAdapter(getContext());
        // adapterListener is a field initializer, which runs before the constructor body, so it is
        // already non-null when initViews reaches this line.
        adapter.setAdapterListener(adapterListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
    }

    final void onPostInit() {
    }

    /**
     * Stores the param and stamps the address type on it. The later single-argument calls reuse
     * this same object.
     */
    public void search(int type, AddressParam addressParam, String query) {
        this.addressParam = addressParam;
        addressParam.addressType = type;
        search(query);
    }

    public void search(String query) {
        addressParam.query = query;
        // Debounce trace: a call more than 599ms after the previous one is sent at once. Calls at
        // 0, 200 and 500ms instead cancel each other, leaving one message due at 1099ms.
        // lastSearchTime updates on every call, so steady typing keeps postponing the search.
        searchHandler.removeMessages(searchWhat);
        Message obtain = Message.obtain();
        obtain.obj = query;
        obtain.what = searchWhat;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSearchTime > searchDelayMs) {
            searchHandler.sendMessage(obtain);
        } else {
            searchHandler.sendMessageDelayed(obtain, searchDelayMs);
        }
        lastSearchTime = currentTime;
    }

    /**
     * 设置家/公司展示
     */
    public void setCommonAddressViewShow(boolean show) {
        commonAddressHeaderLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAddressSugTips(TipsInfo tips) {
        if (sugTipsView == null) {
            return;
        }
        // A missing or empty tip hides both the text and its divider line.
        if (tips == null || TextUtils.isEmpty(tips.content)) {
            sugTipsLine.setVisibility(GONE);
            sugTipsView.setVisibility(GONE);
            return;
        }
        sugTipsView.setText(tips.content);
        // Color.parseColor throws on a null, empty or malformed color string; the current colors
        // are kept in that case.
        try {
            sugTipsView.setTextColor(Color.parseColor(tips.content_color));
            tipsLayout.setBackgroundColor(Color.parseColor(tips.background_color));
        } catch (RuntimeException e) {
            // keep current colors
        }
        sugTipsLine.setVisibility(VISIBLE);
        sugTipsView.setVisibility(VISIBLE);
    }

    public void setHome(RpcCommonPoi home) {
        if (commonAddressView != null) {
            commonAddressView.setHome(home);
        }
    }

    public void setCompany(RpcCommonPoi company) {
        if (commonAddressView != null) {
            commonAddressView.setCompany(company);
        }
    }

    /**
     * 加载地址信息，query为空时加载默认地址
     */
    public void loadAddress(boolean isNeedRequest, String query, boolean add2Stack) {
        // When isNeedRequest is false nothing is requested.
        if (isNeedRequest) {
            if (query != null) {
                query = query.trim();
            }

            if (TextUtils.isEmpty(addressParam.departure_time)) {
                // Defaults the departure time to the current epoch time in whole seconds, e.g.
                // 1700000000123ms gives "1700000000".
                addressParam.departure_time = String.valueOf(System.currentTimeMillis() / 1000);
            }

            // After trimming, a whitespace-only query counts as empty and loads the default
            // addresses instead of searching.
            if (TextUtils.isEmpty(query)) {
                addressPresenter.loadDefaultAddress(addressParam);
            } else {
                addressPresenter.searchAddress(addressParam, query, false);
            }
        }
    }

    public void setWayPointAddressPresenter(AddressPresenter addressPresenter) {
        this.addressPresenter = addressPresenter;
    }

    public void showContent() {
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置地址信息列表
     */
    public void setAddressList(boolean showCommonAddress, RpcRecSug.SugInfo userAddress, ArrayList<RpcPoi> pois) {
        this.pois = pois;
        // The list is made visible before its data changes, hiding progress and error views.
        showContent();
        // The adapter is normally created in initAdapter; this branch rebuilds it with the same
        // listener if it is null.
        if (adapter == null) {
            adapter = new AddressListAdapter(getContext());
            adapter.setAdapterListener(adapterListener);
            adapter.setData(showCommonAddress, pois, userAddress);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        } else {
            adapter.setData(showCommonAddress, pois, userAddress);
            adapter.notifyDataSetChanged();
        }

        // Toggling stackFromBottom to true and back always leaves it false, with the list stacked
        // from the top.
        if (listView.isStackFromBottom() == false) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
    }

    /** The sug results of the focused item; every sug type is listed the same way, replacing the shown list. */
    public void setSugData(boolean clear, RpcRecSug.SugType sugType, ArrayList<RpcPoi> pois) {
        setAddressList(false, null, pois);
    }

    /** Shows the progress while a sug request runs; its result or message replaces it. */
    public void setSugLoading(boolean isLoading) {
        // false does nothing; the loading state only ends when content or an error is shown.
        if (isLoading) {
            showProgress();
        }
    }

    /** Shows the sug request's message in place of the list. */
    public void setSugMessage(boolean isShow, String remindMessage) {
        // A false flag leaves the current view unchanged.
        if (isShow) {
            showError(false, remindMessage);
        }
    }

    //进度条展示
    public void showProgress() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showNoResult() {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Unlike showError, the text comes from a fixed string resource.
        emptyView.setText(getResources().getString(R.string.poi_one_address_search_no_result));
    }

    public void showError(boolean searchFail, String error) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(error);
    }

    /**
     * item点击监听
     */
    private AddressListAdapter.AdapterListener adapterListener = new WayPointAdapterListener(this);

    public void setAddressSelectedListener(AddressSelectedListener listener) {
        this.addressSelectedListener = listener;
    }

    public void setTipsLayoutViewShow(boolean show) {
        //优先检查banner
        if (null != topBannerView && show) {
            tipsLayout.setVisibility(GONE);
            return;
        }
        tipsLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVisibile(boolean visibile) {
        // Hiding uses GONE, so the container also gives up its layout space; a repeat call with
        // the same state does nothing.
        if (visibile && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else if (!visibile && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * 控制列表底部footer展示(依赖当前地址参数)
     */
    public void setFooterShow(boolean show) {
        // The footer is always removed first, so repeated calls never add it twice. It is re-added
        // only when show is true and the current addressParam allows it.
        listView.removeFooterView(footerView);
        if (show && AddressParamUtils.needShowFooter(addressParam)) {
            listView.addFooterView(footerView);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void setWayPointActivity(WayPointActivity wayPointActivity) {
        this.wayPointActivity = wayPointActivity;
    }

    public void onFooterClick() {
        // Fires only while the page is alive and a callback exists. It passes the current
        // address's coordinates and the page's package name.
        if (addressParam != null && addressParam.managerCallback != null && wayPointActivity != null && !wayPointActivity.isFinishing()) {
            addressParam.managerCallback.onLocationPicked(wayPointActivity,
                    addressParam.currentAddress.lat,
                    addressParam.currentAddress.lng,
                    wayPointActivity.getPackageName());
        }
    }
}
