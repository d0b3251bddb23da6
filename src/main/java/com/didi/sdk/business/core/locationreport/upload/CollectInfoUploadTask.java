/*
 * Reports the driver's current location along with a batch of cached location tracks over the
 * persistent connection. execute first checks login, the online, serving and background state, and
 * how fresh the location fix is. It then loads the unreported tracks and takes order state from
 * either the first queued track or the current order state. Next it builds a request from the
 * leading tracks that match that order and sends it. The public fields carry state between
 * prepareState, buildLocationInfos, buildRequest and handleUploadResult, so these must run in that
 * order within one execute call. When the send returns a nonzero result, tracks up to the last
 * included row id are removed from local storage.
 */
package com.didi.sdk.business.core.locationreport.upload;

import static com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.logError;
import static com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.logInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppStateProvider;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.LocationModels.LocationFix;
import com.didi.sdk.business.api.UserProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.location_report.CollectInfo;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.business.core.locationreport.utils.LocationReportTrackUtil;
import com.didi.sdk.foundation.location.DiLocateManager;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;
import com.didi.sdk.foundation.protobuf.GulfstreamOrderType;
import com.didi.sdk.foundation.protobuf.LocationInfo;
import com.didi.sdk.foundation.protobuf.LocationType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import connection.ConnectionManager;

import orderservice.OrderServiceProvider;

import orderstate.OrderState;

import serviceloader.ServiceRegistration;

/**
 * 坐标流数据上报
 *
 */
@ServiceRegistration(value = UploadTask.class, alias = "HH_ACTION_UPLOAD_COLLECT_INFO")
public class CollectInfoUploadTask extends UploadTask {

    public static final String TAG = "CollectInfoUploadTask -> ";

    public static final int ORDER_STATUS_NONE = 0;

    public List<Track> tracks = new ArrayList<>();  // 上报队列
    public boolean billing = false;              // 是否计费中
    public String orderId = null;                // 订单id
    public boolean isCarpool = false;            // 是否是合乘订单
    public int orderStatus = ORDER_STATUS_NONE;  // 最新订单状态
    public boolean hasPendingTracks = false;     // 是否有上报队列数据
    /**
     * Stays at Long.MIN_VALUE until buildLocationInfos assigns a track id. If no track qualified
     * in this instance, that is the value removeTracksUpToAsync receives.
     */
    public long lastTrackRowId = Long.MIN_VALUE; // 最新一次上报的采点数据库行ID

    /**
     * The literal is on the left of equals, so a null provider falls through to LOC_OTHER. Only
     * "gps" maps to GPS, and only the two named network providers map to LOC_NET.
     */
    public static LocationType toLocationType(final String locationProvider) {
        if ("gps".equals(locationProvider)) return LocationType.LOC_GPS;
        if ("tencent_network".equals(locationProvider)
                || "didi_wifi".equals(locationProvider)) return LocationType.LOC_NET;
        return LocationType.LOC_OTHER;
    }

    @Override
    public void execute(Context context, Bundle bundle) {
        // 通知上报事件
        notifyListeners();
        if (!UserProvider.getInstance().getLoginState().isLoggedIn()) {
            // 取消逻辑：未准入
            logInfo(TAG, "取消上报坐标流（未准入）");
            return;
        }
        // Cancels when the city is not overseas, the driver is online, no order is being served,
        // and the app is in the background.
        if (!CityManager.getInstance().isOverseas() && OnlineStateBusinessService.getInstance().isOnline()
                && !OrderServiceProvider.getInstance().isServing()
                && AppStateProvider.getInstance().isInBackground()) {
            // 取消逻辑：未服务&在后台
            logInfo(TAG, "取消上报坐标流（未服务&在后台）");
            return;
        }
        LocationFix locationFix = CityManager.getInstance().getLocation();
        if (locationFix == null) {
            // 取消逻辑：定位异常
            logInfo(TAG, "取消上报坐标流（定位数据异常）");
            LocationReportTrackUtil.trackLocReportErr(1);
            return;
        }
        // 检查定位数据是否过期
        LocationFix validLocationFix = checkLocationExpiry(locationFix);
        if (validLocationFix == null) {
            logInfo(TAG, "取消上报坐标流（定位数据已过期，定位时间：" + locationFix.getTime() + "）");
            return;
        }
        // If the bundle lacks this key, the cast yields null and the assignment below throws. The
        // Throwable handler catches it and records it as error 2.
        CollectInfo collectInfo = (CollectInfo) bundle.getSerializable("param_collect_info");
        // The try also covers the blocking get() calls on the track store, so their failures
        // become error 2 as well.
        try {
            // 获取上报队列
            tracks = TrackManager.loadUnreportedTracksAsync().get();
            // 准备上传状态，获取订单数据
            prepareState();
            collectInfo.isBilling = billing;
            // 构建当前的合规流protobuf数据
            collectInfo.plutus_data = buildCurrentRequest();
            // 填充当前订单状态
            collectInfo.orderStatus = orderStatus;
            // 填充订单标识
            collectInfo.trackId = orderId;
            // 发起上报请求
            BigInteger result = sendCollectMessage(collectInfo, validLocationFix);
            // 处理上报结果
            handleUploadResult(result);
            // Reached whenever no exception occurs, whether the send succeeded or not.
            CollectLocationInfoManager.getInstance().markLocationUpdated();
        } catch (Throwable t) {
            logError(TAG, "坐标流上报流程异常！！！", t);
            LocationReportTrackUtil.trackLocReportErr(2);
        }
    }

    /**
     * 检查定位点是否过期
     */
    public final LocationFix checkLocationExpiry(@NonNull final LocationFix locationFix) {
        // 获取过期时间间隔
        int expiredSecond = LocationReportFlavor.getLocationExpireSeconds();
        // A non-positive threshold turns the expiry check off.
        if (expiredSecond <= 0) {
            return locationFix;
        }
        long currentTimeMis = System.currentTimeMillis();
        long locTimeMis = locationFix.getLocalTime();
        // Integer division truncates to whole seconds. With a 30 s threshold, a fix 29,900 ms old
        // gives diff 29 and is kept, while 30,000 ms gives 30 and is dropped. Note the check uses
        // getLocalTime, while the cancel log in execute prints getTime.
        long diff = (currentTimeMis - locTimeMis) / 1000L;
        if (diff < 0 || diff >= expiredSecond) {
            logInfo(TAG, "定位点已过期（当前时间：" + currentTimeMis + ", 定位时间：" + locTimeMis + ", diff："+ diff + ", "
                    + "有效时间阈值：" + expiredSecond + "）");
            return null;
        }
        return locationFix;
    }

    /**
     * Returns null when either sensor or location data is missing, and buildLocationInfos then
     * skips the track. The coordinate type comes from the current city, not from the track itself.
     */
    public final LocationInfo toLocationInfo(final Track track) {
        Track.SensorData sensorData = track.sensorData;
        if (sensorData == null) return null;
        Track.LocationData locationData = track.locationData;
        if (locationData == null) return null;
        return new LocationInfo.Builder()
                .x(locationData.lng)
                .y(locationData.lat)
                .type(DiLocateManager.toCoordinateType(CityManager.getInstance().getCoordinateType()))
                .accuracy(locationData.accuracy)
                .direction(locationData.direction)
                .speed(locationData.speed)
                .acceleratedSpeedX(sensorData.accelerometerX)
                .acceleratedSpeedY(sensorData.accelerometerY)
                .acceleratedSpeedZ(sensorData.accelerometerZ)
                .includedAngleYaw(sensorData.orientationYaw)
                .includedAngleRoll(sensorData.orientationRoll)
                .includedAnglePitch(sensorData.orientationPitch)
                .timestamp((int)(locationData.timestamp / 1000L))
                .locType(toLocationType(locationData.provider))
                .mapExtraPointData(track.mapExtraPointData)
                .build();
    }

    /**
     * Walks tracks in load order and stops at the first track whose trackId does not match
     * orderId. When orderId is null, a match means an empty trackId. Tracks without order data are
     * skipped and do not move lastTrackRowId. Example: tracks for A, A, B with orderId A give two
     * points and the second A's row id, so B waits for a later run.
     */
    public final List<LocationInfo> buildLocationInfos() {
        final List<LocationInfo> locationInfos = new ArrayList<>();
        for (Track track : tracks) {
            Track.OrderData orderData = track.orderData;
            if (orderData == null) {
                continue;
            }
            // 过滤掉不属于当前状态的数据
            if (orderId == null ?
                    !TextUtils.isEmpty(orderData.trackId) : !orderId.equals(orderData.trackId)) {
                break;
            }
            // Set even when toLocationInfo returns null, so unusable matched tracks are deleted
            // with the rest after a success.
            lastTrackRowId = track.id;
            LocationInfo locationInfo = toLocationInfo(track);
            if (locationInfo == null) continue;
            locationInfos.add(locationInfo);
        }
        return locationInfos;
    }

    public final DriverOrderMoneyGetReqV2 buildCurrentRequest() {
        List<LocationInfo> locationInfos = buildLocationInfos();
        // 获取司机手机号与token
        String phone = UserProvider.getInstance().getPhone();
        String token = UserProvider.getInstance().getToken();
        // A null request here leaves collectInfo.plutus_data null while the upload still goes
        // ahead.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token) || locationInfos.isEmpty()) {
            return null;
        }
        return buildRequest(locationInfos, phone, token);
    }

    public final DriverOrderMoneyGetReqV2 buildRequest(final List<LocationInfo> infoList,
                                                  final String phone, final String token) {
        String plutusData = null;
        // A billing order must have an id. Without one no request is built, and carpool orders use
        // the carpool builder.
        if (billing) {
            if (TextUtils.isEmpty(this.orderId)) {
                // 计费订单且没有orderId，拒绝上传
                return null;
            }
            if (isCarpool) {
                plutusData = OrderServiceProvider.getInstance().getPlutusHelper().buildCarpoolPlutus(this.orderId);
            } else {
                plutusData = OrderServiceProvider.getInstance().getPlutusHelper().buildPlutus(this.orderId);
            }
        }
        // A missing orderId becomes an empty id. The phone is blanked when the flavor turns phone
        // reporting off, and plutus_data is empty unless billing produced a non-empty value.
        return new DriverOrderMoneyGetReqV2.Builder()
                .id(TextUtils.isEmpty(this.orderId) ? "" : this.orderId)
                .phone(!LocationReportFlavor.isPhoneReportEnabled() ? "" : phone)
                .token(token)
                .info(infoList)
                .order_type(this.isCarpool ? GulfstreamOrderType.CARPOOL : GulfstreamOrderType.NONCARPOOL)
                .plutus_data(!billing || TextUtils.isEmpty(plutusData) ? "" : plutusData)
                .build();
    }

    /**
     * If there is no current order state, the defaults from resetState remain. Billing is true
     * when the order is billing, or when its plutus data exists and is ready.
     */
    public final void loadOrderState() {
        OrderState orderState = OrderServiceProvider.getInstance().getPlutusHelper().getCurrentOrderState();
        if (orderState == null) return;
        this.orderStatus = orderState.getOrderStatus();
        this.billing = orderState.isBilling() || (orderState.hasPlutusData() && orderState.isPlutusReady());
        this.isCarpool = orderState.isCarpool();
        // Carpool orders are identified by their carpool order id instead of the plain order id.
        this.orderId = isCarpool ? orderState.getCarpoolOrderId() : orderState.getOrderId();
    }

    /**
     * prepareState calls this only when tracks is non-empty, so index 0 exists. If the first track
     * has no order data or no trackId, the reset state stays, and buildLocationInfos then only
     * accepts tracks without a trackId.
     */
    public final void applyOrderData() {
        Track.OrderData orderData = tracks.get(0).orderData;
        if (orderData == null) return;
        if (TextUtils.isEmpty(orderData.trackId)) return;
        // Order status 4 counts as billing, and carpool is stored as the integer 1.
        this.billing = orderData.orderStatus == 4;
        this.orderId = orderData.trackId;
        this.isCarpool = orderData.carpool == 1;
        this.orderStatus = orderData.orderStatus;
    }

    public final void resetState() {
        billing = false;
        orderId = null;
        orderStatus = ORDER_STATUS_NONE;
        isCarpool = false;
        hasPendingTracks = false;
    }

    /**
     * 准备上传状态，获取订单数据
     */
    public final void prepareState() {
        // Clears the order values from an earlier run first, so nothing carries over when neither
        // source supplies them.
        resetState();
        if (tracks.isEmpty()) {
            // 缓存队列没有数据，从plutus获取订单数据
            loadOrderState();
        } else {
            // 缓存队列有数据，采用队列中第一个点包含的订单信息
            applyOrderData();
            // 标记：有上报队列
            hasPendingTracks = true;
        }
    }

    /**
     * Returns null when the generator gives no message. handleUploadResult only logs that case and
     * records no error.
     */
    public final BigInteger sendCollectMessage(final CollectInfo collectInfo,
                                          final @NonNull LocationFix locationFix) {
        // 生成Protobuf message
        BinaryMsg msg = CollectLocationMsgGenerator.generateMsg(
                CollectLocationInfoManager.getInstance().getSessionId(),
                collectInfo, locationFix);
        // 调用发送通道
        return msg != null ? ConnectionManager.getInstance().sendMessage(
                MsgType.kMsgTypeCollectSvrNoRspReq.getValue(), msg) : null;
    }

    /**
     * 采点上报结果处理
     */
    public final void handleUploadResult(final BigInteger result)
            throws ExecutionException, InterruptedException {
        // A nonzero result counts as success. A zero result counts as failure, and so does null.
        logInfo(TAG, "坐标流上报" + ((result != null && result.intValue() != 0) ? "成功" : "失败") + "(" + result + ")"
                + ", 订单标识：" + orderId + ", 最新上报的坐标数据库行id：" + lastTrackRowId + "\n");
        if (result == null) return;
        if (result.intValue() != 0) {
            // Blocks until deletion ends. A count of zero is logged only when tracks were queued,
            // since with an empty queue there is nothing to delete.
            Future<Integer> removeCount = TrackManager.removeTracksUpToAsync(lastTrackRowId);
            if (removeCount.get() == 0) {
                if (hasPendingTracks) {
                    logInfo(TAG, "坐标流上报成功，但本地缓存删除失败！！ 订单标识：" + orderId);
                }
            }
            // 记录上报成功事件
            LocationReportTrackUtil.resetLocReportErrCount();
        } else {
            // 服务端拒绝上报，是否是连接问题
            if (ConnectionManager.getInstance().isConnected()) {
                // 记录上报失败事件：服务端问题
                LocationReportTrackUtil.trackLocReportErr(3);
            } else {
                // 记录上报失败事件：连接问题
                LocationReportTrackUtil.trackLocReportErr(4);
            }
        }
    }

    /**
     * Runs on the thread that called execute, and calls onReport on every listener before any
     * cancel check.
     */
    public final void notifyListeners() {
        final List<IReportListener> listeners = LocationReportBusinessService.getInstance().getListeners();
        for (IReportListener listener : listeners) {
            listener.onReport();
        }
    }

}
