package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtils;

/**
 * 行程结束页的一个订单：起终点、支付状态，以及拉黑乘客
 */
public class TripEndOrderCardItemView extends LinearLayout {

    /** 确认拉黑的按钮类型（见 TripEndOrderInfo.BanInfo#getDialogInfo） */
    private static final int BUTTON_CONFIRM = 1;

    private final TripEndOrderInfo orderInfo;
    private final TextView routeView;
    private final TextView payView;
    private final TextView banTitleView;
    private final Button banButton;
    public String customerLink;
    private String omegaPageType;
    private String travelId;

    public TripEndOrderCardItemView(TripEndOrderInfo orderInfo, Context context) {
        super(context);
        this.orderInfo = orderInfo;
        setOrientation(VERTICAL);
        routeView = new TextView(context);
        payView = new TextView(context);
        banTitleView = new TextView(context);
        banTitleView.setId(R.id.trip_end_ban_title);
        banButton = new Button(context);
        banButton.setId(R.id.trip_end_ban_button);
        addView(routeView);
        addView(payView);
        addView(banTitleView);
        addView(banButton);
        // 起终点缺一时只显示另一个，都没有时不显示
        String from = StringUtils.isEmpty(orderInfo.startPOIName) ? "" : orderInfo.startPOIName;
        String to = StringUtils.isEmpty(orderInfo.endPOIName) ? "" : orderInfo.endPOIName;
        routeView.setText(from.isEmpty() || to.isEmpty() ? from + to : from + " → " + to);
        routeView.setVisibility(from.isEmpty() && to.isEmpty() ? GONE : VISIBLE);
        payView.setText(payText(context, orderInfo));
        banButton.setOnClickListener(v -> onBanClick());
        refreshBanView(this);
    }

    private static String payText(Context context, TripEndOrderInfo info) {
        if (!StringUtils.isEmpty(info.payTypeTxt)) {
            return info.payTypeTxt;
        }
        return context.getString(info.isPay == 0 ? R.string.hh_main_trip_end_order_wait_pay : R.string.hh_main_trip_end_order_pay);
    }

    public void initOmegaParams(String omegaPageType, String travelId) {
        this.omegaPageType = omegaPageType;
        this.travelId = travelId;
    }

    public static TripEndOrderInfo getOrderInfo(TripEndOrderCardItemView view) {
        return view.orderInfo;
    }

    /** 按拉黑信息展示：已拉黑的标题，或未拉黑的说明与拉黑按钮 */
    public static void refreshBanView(TripEndOrderCardItemView view) {
        TripEndOrderInfo.BanInfo banInfo = view.orderInfo.banInfo;
        if (banInfo == null || banInfo.isShow != 1) {
            view.banTitleView.setVisibility(GONE);
            view.banButton.setVisibility(GONE);
            return;
        }
        view.banTitleView.setVisibility(VISIBLE);
        if (banInfo.hasBaned == 1) {
            view.banTitleView.setText(banInfo.hasBanedTitle);
            view.banButton.setVisibility(GONE);
        } else {
            view.banTitleView.setText(banInfo.notBanText);
            view.banButton.setText(banInfo.notBanButtonText);
            view.banButton.setVisibility(VISIBLE);
        }
    }

    /** 拉黑前有确认弹窗时先确认，确认后请求拉黑 */
    private void onBanClick() {
        TripEndOrderInfo.BanInfo banInfo = orderInfo.banInfo;
        if (banInfo == null || banInfo.hasBaned == 1) {
            return;
        }
        DialogServiceProvider.DialogInfo dialogInfo = banInfo.getDialogInfo();
        if (dialogInfo == null) {
            requestBan();
            return;
        }
        DialogService.getInstance().showDialog(getContext(), dialogInfo, (buttonType, schemeType, key) -> {
            if (buttonType == BUTTON_CONFIRM) {
                requestBan();
            }
        });
    }

    private void requestBan() {
        new TripEndBiz().requestBan(orderInfo.oid, new BanPassengerCallback(this));
    }
}
