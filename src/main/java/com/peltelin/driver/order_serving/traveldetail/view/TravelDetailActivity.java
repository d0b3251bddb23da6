package com.peltelin.driver.order_serving.traveldetail.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.HttpManager;
import com.didi.sdk.business.api.HttpRequest2;
import com.didi.sdk.business.api.OrderNavigator;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.util.PassengerNameParseUtil;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 行程详情页：行程的订单、提示、可做的操作（取消、客服、醉酒上报……）与串单的收车按钮。
 * Extras: "params_oid", "params_travel_id".
 */
public class TravelDetailActivity extends RawActivity implements TravelDetailContract.View {

    public static final String PARAMS_OID = "params_oid";
    public static final String PARAMS_TRAVEL_ID = "params_travel_id";

    private TravelDetailContract.Presenter presenter;
    private TravelDetailTipView tipView;
    private TravelDetailBottomView bottomView;
    private TextView stateView;
    private LinearLayout ordersView;
    private LinearLayout operationsView;
    private String orderId;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter != null) {
                presenter.onReceiveBroadcast(intent);
            }
        }
    };

    public static void start(Context context, String orderId, String travelId) {
        Intent intent = new Intent(context, TravelDetailActivity.class)
                .putExtra(PARAMS_OID, orderId)
                .putExtra(PARAMS_TRAVEL_ID, travelId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_travel_detail);
        getTitleBar().setTitleHasBack(getString(R.string.hh_main_travel_detail_title), v -> close());
        tipView = findViewById(R.id.travel_detail_tip);
        bottomView = findViewById(R.id.travel_detail_bottom);
        stateView = findViewById(R.id.travel_detail_state);
        ordersView = findViewById(R.id.travel_detail_orders);
        operationsView = findViewById(R.id.travel_detail_operations);
        bottomView.setVisibility(View.GONE);

        new TravelDetailPresenter(this);
        bottomView.setPresenterAndView(presenter, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_cancel_trip");
        filter.addAction("action_serial_received_view_show");
        filter.addAction("action_serial_view_show");
        filter.addAction("action_order_change_route");
        filter.addAction("action_request_modify_destination");
        BroadcastUtil.register(receiver, filter);

        orderId = getIntent().getStringExtra(PARAMS_OID);
        presenter.start();
        presenter.loadTrip(orderId, getIntent().getStringExtra(PARAMS_TRAVEL_ID));
    }

    private void close() {
        presenter.onClose();
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.onClose();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        BroadcastUtil.unregister(receiver);
        presenter.finish();
        super.onDestroy();
    }

    @Override
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return isFinishing() || isDestroyed() ? null : this;
    }

    @Override
    public void showLoading() {
        stateView.setText(R.string.hh_main_travel_detail_loading);
        stateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailed() {
        stateView.setText(R.string.hh_main_travel_detail_load_failed);
        stateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTripInfo(NTripInfoResponse data) {
        NTripInfoResponse.TravelDetail detail = data == null ? null : data.travel_list;
        if (detail == null) {
            return;
        }
        tipView.setVisibility(detail.tips == null ? View.GONE : View.VISIBLE);
        tipView.initData(detail.tips);
        ordersView.removeAllViews();
        if (detail.order_list != null) {
            for (final NTripInfoResponse.OrderInfo order : detail.order_list) {
                if (order == null || order.order_detail == null) {
                    continue;
                }
                NTripInfoResponse.OrderDetail d = order.order_detail;
                // 乘客称呼同服务页：“王{师傅}”显示为“王师傅”
                String[] name = PassengerNameParseUtil.splitNickname(d.passengerName);
                String passengerName = name == null ? null : name[0] + (name[1] == null ? "" : name[1]);
                TextView row = row(join(passengerName, d.fromName, d.toName));
                row.setOnClickListener(v -> presenter.onOrderClick(order));
                ordersView.addView(row);
            }
        }
        operationsView.removeAllViews();
        if (detail.operation_list != null) {
            for (final NTripInfoResponse.Operation operation : detail.operation_list) {
                if (operation == null) {
                    continue;
                }
                TextView row = row(operation.title);
                row.setOnClickListener(v -> presenter.onOperationClick(operation, orderId));
                operationsView.addView(row);
            }
        }
        bottomView.setVisibility(View.VISIBLE);
        bottomView.initData(detail.serial_info, orderId);
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(p);
        }
        return sb.toString();
    }

    private TextView row(CharSequence text) {
        TextView v = new TextView(this);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        v.setPadding(pad, pad, pad, pad);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setText(text);
        return v;
    }

    @Override
    public void openDetailPage() {
        NTripInfoResponse.OrderInfo order = new NTripInfoResponse.OrderInfo();
        order.orderId = orderId;
        OrderNavigator.getInstance().openOrder(this, order);
    }

    @Override
    public void openReport(String orderId) {
        HttpManager.getInstance().open(this, AccountStore.getInstance().getPageUrl(),
                new HttpRequest2.Options.Builder().setQuery("oid=" + orderId + "&page=report").setOpenMode(1).build());
    }
}
