/*
 * Backs a trip detail screen. loadTrip fetches trip data for an order through TripInfoBiz, caches
 * it in tripInfo and hands it to the view. The presenter then reacts to operation button taps and
 * to local broadcasts about cancellations, route changes, serial views and destination changes.
 * The lookup helpers read tripInfo, so they only find orders after a successful load. loadTrip
 * also stores orderId and travelId, which reloadTrip and the drunk-report callback reuse. A tapped
 * operation runs performOperation either at once or from a confirmation dialog, and that dialog is
 * kept so dismissDialogs can close it.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OrderNavigator;
import com.didi.sdk.business.api.VoiceHelper;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.ProductProvider;
import com.didi.sdk.business.api.OrderTracker;
import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.HttpManager;
import com.didi.sdk.business.api.HttpRequest2;
import com.didi.sdk.business.api.SessionHolder;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.dialog.PopupDialog;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.SwitchUtil;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.api.TripInfoBiz;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.component.drunkreport.DrunkReportHelper;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TripInfoModel;
import com.peltelin.driver.util.AppToastUtil;
import com.peltelin.driver.util.TripLogUtil;
import com.peltelin.driver.util.ToastHelper;

import util.ListUtils;

import org.jetbrains.annotations.NotNull;

public class TravelDetailPresenter implements TravelDetailContract.Presenter {
    public static final String LOG_PREFIX = "TravelDetailPresenter -> ";
    /**
     * Set once in the constructor, which also calls setPresenter on it so the view can call back
     * into this presenter.
     */
    public final TravelDetailContract.View view;

    public PopupDialog popupDialog;
    /**
     * Holds the dialog last returned by showAlertDialog; dismissDialogs closes it and clears the
     * reference.
     */
    public DialogFragment dialogFragment;

    public String orderId;  // 订单id
    /**
     * Stored by loadTrip together with orderId, passed to tracking and logging calls, and reused
     * by reloadTrip and the drunk-report success callback.
     */
    public String travelId;
    /**
     * Null until the first fetch that returns errno 0, so before then containsOrder returns false
     * and findOrderInfo, getSerialInfo and hasMultipleOrders return null or false.
     */
    public TripInfoModel tripInfo;

    public TravelDetailPresenter(TravelDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void finish() {
        // Closing the screen only dismisses open dialogs; it does not touch the loaded trip data.
        dismissDialogs();
    }

    @Override
    public void onClose() {
        // The online-state end call is made only when the switch is off, but the page-close event
        // is tracked in both cases.
        if (!SwitchUtil.isOn()) {
            OnlineStateBusinessService.getInstance()
                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        }
        ServingOmegaUtil.trackPageClose();
    }

    public final void dismissDialogs() {
        // Each dialog is dismissed and cleared only while it is showing or visible; a hidden
        // dialog keeps its reference.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    @Override
    public NTripInfoResponse.SerialInfo getSerialInfo() {
        TripInfoModel data = tripInfo;
        // Returns null when no trip is loaded or it has no travel detail, instead of throwing.
        if (data == null || data.getTravelDetail() == null) {
            return null;
        }
        return tripInfo.getTravelDetail().serial_info;
    }

    public final boolean hasMultipleOrders() {
        TripInfoModel data = tripInfo;
        // True only when order_list has two or more entries; with one order it is false, so a
        // cancel broadcast closes the page instead of reloading it.
        return data != null
                && data.getTravelDetail() != null
                && !ListUtils.isEmpty(data.getTravelDetail().order_list)
                && data.getTravelDetail().order_list.size() > 1;
    }

    @Override
    public void start() {
    }

    @Override
    public void refreshOrders() {
        OrderNavigator.getInstance().refreshOrders();
    }

    @Override
    public void onOperationClick(@NonNull final NTripInfoResponse.Operation itemData, final String orderId) {
        // While the switch is on, every operation tap is ignored.
        if (SwitchUtil.isOn()) {
            return;
        }
        // Without an alert the operation runs at once, with button type 1 acting as a confirm.
        if (!itemData.hasAlert()) {
            performOperation(itemData, orderId, 1);
            return;
        }
        final NTripInfoResponse.OperationAlert alert = itemData.alert;
        // The alert text is spoken before its type is checked, so it is heard for every alert
        // type, including type 4, which does nothing else.
        VoiceHelper.getInstance().speak(alert.tts);
        switch (alert.type) {
            case 1:
            case 2:
            case 3:
                // Types 1 to 3 ask for confirmation; if showAlertDialog reports that no dialog
                // appeared, the operation runs directly as if confirmed.
                if (!showAlertDialog(itemData, orderId, alert)) {
                    performOperation(itemData, orderId, 1);
                }
                break;
            case 4:
                break;
            default:
                // Any other alert type only shows a message: the alert's own text when present,
                // otherwise the generic operation-disabled string.
                if (!TextUtil.isEmpty(alert.msg)) {
                    OrderTracker.getInstance().showText(alert.msg);
                } else {
                    OrderTracker.getInstance().showRes(R.string.hh_main_msg_operation_disable);
                }
                break;
        }
    }

    public final void sendCancelTripBroadcast(final NTripInfoResponse.Operation itemData,
                                              final String orderId) {
        // Sent as a local broadcast; when it reaches onReceiveBroadcast, the action_cancel_trip
        // case passes the order id to cancelOrder.
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra("params_oid", orderId);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    public final boolean containsOrder(String orderId) {
        // An empty id or a missing trip, travel detail or order list gives false.
        if (TextUtil.isEmpty(orderId) || tripInfo == null || tripInfo.getTravelDetail() == null
                || tripInfo.getTravelDetail().order_list == null) {
            return false;
        }
        for (NTripInfoResponse.OrderInfo orderInfo : tripInfo.getTravelDetail().order_list) {
            // The oid is compared ignoring case and null entries are skipped, unlike
            // findOrderInfo, which needs an exact match.
            if (orderInfo != null && orderInfo.order_detail != null && orderId.equalsIgnoreCase(orderInfo.order_detail.oid)) {
                return true;
            }
        }
        return false;
    }

    public final void finishIfOrderMatches(String orderId) {
        Logger2.getLogger().d("FragmentHolderBackStackImmediate = " + "========  received");
        // The page closes only when the order belongs to the loaded trip, so broadcasts about
        // other orders are ignored.
        if (containsOrder(orderId) && view != null) {
            Logger2.getLogger().d("FragmentHolderBackStackImmediate = " + "========  finish");
            view.finish();
        }
    }

    @Override
    public void showCancelInfo(String orderId) {
        OperateUtils.getInstance().showCancelInfo(view.getActivity(), orderId);
    }

    /**
     * Chooses the action from page_type; buttonType is used only by the drunk-report case (20),
     * which passes it on as a string.
     */
    public final void performOperation(NTripInfoResponse.Operation itemData, final String orderId, int buttonType) {
        switch (itemData.page_type) {
            case 6:
                view.openDetailPage();
                break;
            case 16:
                // Opens the account page URL with the order id and current product id in its query
                // string, then tracks the visit with orderId and travelId.
                HttpRequest2.Options options = new HttpRequest2.Options.Builder()
                        .setQuery("oid=" + orderId +
                                "&product=" + ProductProvider.getInstance().getProductId())
                        .setOpenMode(1)
                        .build();
                HttpManager.getInstance().open(view.getActivity(), AccountStore.getInstance().getPageUrl(), options);
                ServingOmegaUtil.trackOperationPage(orderId, travelId);
                break;
            case 9:
                // The session-config link is the default; a non-empty customerLink on the first
                // order replaces it, and if both are empty an unavailable notice is shown.
                String uri = SessionHolder.getInstance().getConfig().getCustomerLink();
                Context context = ActivityProvider.getInstance().getAppContext();
                String subUrl = tripInfo.getData().travel_list.order_list.isEmpty() ? null : tripInfo.getData().travel_list.order_list.get(0).customerLink;
                if (!TextUtil.isEmpty(subUrl)) {
                    uri = subUrl;
                }
                if (!TextUtil.isEmpty(uri)) {
                    HttpManager.getInstance().open(context, uri, new HttpRequest2.Options.Builder().setOpenMode(1).build());
                } else {
                    AppToastUtil.showUnavailable(context);
                }
                NTripInfoResponse.OrderInfo orderInfo = findOrderInfo(orderId);
                // The operation is logged only when the order is found in the loaded trip, because
                // the log needs its order status.
                if (orderInfo != null) {
                    TripLogUtil.logOperation("order_serving_more", orderId, travelId, orderInfo.getOrderStatus());
                }
                break;
            case 10:
                // The cancel broadcast is sent only for an order that belongs to the loaded trip.
                if (findOrderInfo(orderId) != null) {
                    Logger2.getLogger().d(LOG_PREFIX + "requestCancelOrderTips " + orderId);
                    sendCancelTripBroadcast(itemData, orderId);
                    TripLogUtil.logCancelTrip(orderId);
                }
                break;
            case 20: {
                NTripInfoResponse.Operation.ExtraInfo extraInfo = itemData.extraInfo;
                // A missing extraInfo sends a null question id. On success the trip reloads with
                // this order id and the stored travelId; on failure only a network-error message
                // is shown.
                DrunkReportHelper.report(orderId, extraInfo != null ? extraInfo.drunkReportQuestionId : null,
                        String.valueOf(buttonType), new DrunkReportHelper.TripInfoPageReportCallback() {
                            @Override
                            public void onReportSucceed(@NotNull DrunkReportResult.Data reportData) {
                                super.onReportSucceed(reportData);
                                loadTrip(orderId, travelId);
                            }

                            @Override
                            public void onReportFailed() {
                                OrderTracker.getInstance().showRes(R.string.hh_main_driver_sdk_local_err_network);
                            }
                        });
                break;
            }
            case 21: {
                // Copied to a local variable so the null check and the call use the same
                // reference.
                TravelDetailContract.View view = this.view;
                if (view != null) {
                    view.openReport(orderId);
                }
                break;
            }
            default:
                // Any unknown page_type shows the operation-disabled message.
                OrderTracker.getInstance().showRes(R.string.hh_main_msg_operation_disable);
                break;
        }
    }

    @Override
    public void onOrderClick(NTripInfoResponse.OrderInfo order) {
        OrderNavigator.getInstance().openOrder(this.view.getActivity(), order);
    }


    /**
     * Matches oid exactly (TextUtils.equals, case-sensitive) and returns null when no trip or
     * detail is loaded or nothing matches.
     */
    public final NTripInfoResponse.OrderInfo findOrderInfo(final String orderId) {
        if (tripInfo == null) {
            return null;
        }
        NTripInfoResponse.TravelDetail detail = tripInfo.getTravelDetail();
        if (detail == null) {
            return null;
        }
        for (NTripInfoResponse.OrderInfo info : detail.order_list) {
            if (info.order_detail != null && TextUtils.equals(orderId, info.order_detail.oid)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            /*
             * 多订单行程中的订单被取消时刷新行程，否则订单属于本行程时关闭页面
             */
            case "action_order_cancel_by_passenger":
            case "action_order_canceled_by_driver":
                String orderId = intent.getStringExtra("params_oid");
                // For example, when two orders share a trip and one is cancelled, the trip
                // reloads; with a single order the page closes if that order is this trip's.
                if (containsOrder(orderId) && hasMultipleOrders()) {
                    reloadTrip();
                } else {
                    finishIfOrderMatches(orderId);
                }
                break;
            case "action_cancel_trip":
                cancelOrder(intent.getStringExtra("params_oid"));
                break;
            case "action_serial_received_view_show":
            // Both serial-order views replace this screen, so the page closes.
            case "action_serial_view_show":
                if (view != null) {
                    view.finish();
                }
                break;
            case "action_order_change_route":
                // A route change reloads the trip with the last stored ids.
                reloadTrip();
                break;
            case "action_request_modify_destination":
                RequestModifyDestinationModel model =
                        (RequestModifyDestinationModel) intent.getSerializableExtra("dataModel");
                if (model != null) {
                    finishIfOrderMatches(model.oid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only when the dialog service returns null for a valid FragmentActivity. If the
     * activity is invalid or not a FragmentActivity it returns true without showing anything, so
     * the caller does not run the operation.
     */
    public final boolean showAlertDialog(final NTripInfoResponse.Operation itemData,
                                         final String orderId,
                                         final NTripInfoResponse.OperationAlert alert) {
        boolean showed = true;
        Activity activity = this.view.getActivity();
        if (!ActivityUtils.isInvalid(activity) && activity instanceof FragmentActivity) {
            DialogServiceProvider.DialogInfo info = alert.hook_info;
            // A server-supplied hook_info is used as is. Otherwise a default two-button dialog is
            // built: cancel is type 2, and submit is type 1 with scheme -1 when submit_url is set,
            // or 0 when it is not.
            if (info == null) {
                info = new DialogServiceProvider.DialogInfo.Builder()
                        .setMessage(alert.msg)
                        .setTheme(1)
                        .setDialogType(1)
                        .setStyle(1)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setHighlight(false)
                                .setText(alert.btn_cancel)
                                .setType(2)
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setHighlight(true)
                                .setText(alert.btn_submit)
                                .setType(1)
                                .setSchemeType(!TextUtil.isEmpty(alert.submit_url) ? -1 : 0)
                                .build())
                        .build();
            }
            // The callback is attached to whichever dialog info is used, including a
            // server-supplied one.
            info.btnClickCallback = new DialogServiceProvider.BtnClickCallback() {
                @Override
                public void onClick(int buttonType, int sheme, String extra) {
                    // For drunk reports both buttons run the operation, passing the pressed button
                    // type to DrunkReportHelper, and confirm or cancel is tracked separately.
                    if (itemData.page_type == 20) {
                        performOperation(itemData, orderId, buttonType);
                        if (buttonType == 1) {
                            ServingOmegaUtil.drunkReport.trackConfirmClick(orderId);
                        } else {
                            ServingOmegaUtil.drunkReport.trackCancelClick(orderId);
                        }
                        return;
                    }
                    // For other operations only button 1 acts: scheme -1 opens submit_url, and any
                    // other scheme runs the operation.
                    if (buttonType == 1) {
                        if (sheme == -1) {
                            HttpManager.getInstance().open(ActivityProvider.getInstance().getAppContext(), alert.submit_url,
                                    new HttpRequest2.Options.Builder().setOpenMode(1).build());
                        } else {
                            performOperation(itemData, orderId, buttonType);
                        }
                    }
                }
            };

            dialogFragment = DialogServiceManager.getInstance().showDialog(activity, info);
            // The dialog-show event is tracked for drunk reports even when showDialog returned
            // null.
            if (itemData.page_type == 20) {
                ServingOmegaUtil.drunkReport.trackDialogShow(orderId);
            }

            showed = dialogFragment != null;
        }

        return showed;
    }

    public final void reloadTrip() {
        // Reuses the ids stored by the last loadTrip call.
        loadTrip(orderId, travelId);
    }

    public void cancelOrder(String orderId) {
        // An empty id only shows a cannot-cancel toast; otherwise cancelling is handed to
        // CancelUtil with the current activity.
        if (TextUtil.isEmpty(orderId)) {
            ToastHelper.show(R.string.hh_main_disable_cancel_order);
        } else {
            CancelUtil.cancel(view.getActivity(), orderId);
        }
    }

    @Override
    public void loadTrip(final String orderId, String travelId) {
        // The ids are stored before the empty check, so a later reloadTrip uses them even after
        // this call finished the page.
        this.orderId = orderId;
        this.travelId = travelId;
        if (TextUtil.isEmpty(orderId)) {
            view.finish();
            return;
        }
        // The load monitor and the loading indicator start only for a non-empty order id.
        monitor.LoadMonitor.onLoadStart();
        view.showLoading();
        TripInfoBiz biz = new TripInfoBiz();
        biz.fetchTripInfo(orderId, travelId, new NetRequestCallback<NTripInfoResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NTripInfoResponse travelDetailModel) {
                view.hideLoading();
                // Only errno 0 replaces tripInfo. A null response or a non-zero errno just hides
                // loading and keeps the old data and the page.
                if (travelDetailModel != null && travelDetailModel.errno == 0) {
                    // If the view has no activity any more, the result is dropped and the page
                    // reports failure and closes.
                    if (view.getActivity() == null) {
                        view.showLoadFailed();
                        view.finish();
                        return;
                    }
                    tripInfo = new TripInfoModel(travelDetailModel);
                    view.showTripInfo(tripInfo.getData());
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse response) {
                // A request error always hides loading, reports failure and closes the page.
                view.hideLoading();
                view.showLoadFailed();
                view.finish();
            }
        });
    }
}
