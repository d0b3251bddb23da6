/*
 * Keeps a process-wide singleton cache of orders, keyed by order id, plus one current order. Most
 * calls find an order through getOrder and quietly skip null results or entries with an empty id,
 * as judged by isInvalidOrder. Status and recording changes are mirrored into
 * AudioRecordServingCacheManager. Removal also stops serving through ServingUtil. Server refreshes
 * should go through updateOrder or replaceOrders, which carry mLocalOrderData over from the cached
 * entry for the same id. addOrder overwrites without that carry-over.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订单缓存类，负责维护订单和当前订单的缓存
 */
public final class OrderCache {

    /**
     * 维护的订单信息列表
     */
    public final ConcurrentHashMap<String, NOrderInfo> orderMap = new ConcurrentHashMap<>();
    /**
     * Only getCurrentOrder and setCurrentOrder synchronize on this. Map access relies on
     * ConcurrentHashMap alone.
     */
    public final Object lock = new Object();
    /**
     * 当前订单
     */
    public NOrderInfo currentOrder;

    /**
     * getInstance and get return the same object from SingletonHolder.
     */
    public static OrderCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public static OrderCache get() {
        return SingletonHolder.getInstance();
    }

    private OrderCache() {
    }

    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    /**
     * The cached object is changed in place, so every holder of that reference sees the new status
     * before the recording cache is told. Unknown ids are ignored.
     */
    public void updateStatus(String orderId, int status) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.mStatus = status;
        AudioRecordServingCacheManager.instance.updateRecordOrderCache(orderId, orderInfo);
    }

    public boolean hasSerialOid(String orderId) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return false;
        }
        return !StringUtils.isEmpty(orderInfo.serialOid);
    }


    /**
     * Returns a new list each call, ordered by map iteration rather than by insertion.
     */
    public ArrayList<NOrderInfo> getActiveOrders() {
        final ArrayList<NOrderInfo> activeOrders = new ArrayList<>();
        for (NOrderInfo orderInfo : orderMap.values()) {
            if (isInvalidOrder(orderInfo)) {
                continue;
            }
            if (orderInfo.isActive()) {
                activeOrders.add(orderInfo);
            }
        }
        return activeOrders;
    }

    public void setCurrentOrder(NOrderInfo currentOrder) {
        synchronized (lock) {
            this.currentOrder = currentOrder;
        }
    }


    /**
     * 从缓存中移除订单
     *
     * @param orderId 移除的订单id
     */
    public void removeOrder(String orderId, boolean isFinishedDel) {
        // An empty id returns before the map or serving state is touched.
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        orderMap.remove(orderId);
        ServingUtil.stopServingForOrder(orderId);
        // Only a removal not caused by finishing calls initRecordCacheDelayDuration. A finished
        // deletion leaves the recording cache alone here.
        if(!isFinishedDel) {
            AudioRecordServingCacheManager.instance.initRecordCacheDelayDuration(orderId, 0, false);
        }
    }

    public void setLateControl(String orderId, OrderLateControl lateControl) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.lateControl = lateControl;
    }

    /**
     * 获取订单计费plusData
     */
    public String getPlusData(String orderId) {
        Logger2.getInstance().info("获取计费plusData——开始");
        NOrderInfo orderInfo = getOrder(orderId);
        // Null for an unknown order.
        if (isInvalidOrder(orderInfo)) {
            return null;
        }
        Logger2.getInstance().info("计费plusData：" + orderInfo.mLocalOrderData.mPlusData);
        return orderInfo.mLocalOrderData.mPlusData;
    }

    /**
     * 当前订单的serialOid是否为该订单
     */
    public boolean isSameSerialAsCurrent(String orderId) {
        // True when the current order's serialOid equals orderId. For example, a current serialOid
        // "B" with orderId "B" gives true.
        if (null == currentOrder || StringUtils.isEmpty(orderId)) {
            return false;
        }
        return StringUtils.isEqual(currentOrder.serialOid, orderId);
    }

    public void setSerialOid(String orderId, String serialOid) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.serialOid = serialOid;
    }

    /** 同 setPlusData：订单计费推送带来的plusData */
    public void put(String orderId, String plutusData) {
        setPlusData(orderId, plutusData);
    }

    /**
     * 设置订单计费plusData
     */
    public void setPlusData(String orderId, String plutusData) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.mLocalOrderData.mPlusData = plutusData;
    }


    public String getOrderDescription(String orderId) {
        NOrderInfo info = getOrder(orderId);
        // Gives "" rather than null when the order is not cached.
        return null != info ? info.getDescription() : "";
    }

    public void addOrder(NOrderInfo orderInfo) {
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        // Overwrites any entry with the same id. Unlike updateOrder, it does not copy
        // mLocalOrderData from the previous entry.
        orderMap.put(orderInfo.mOrderId, orderInfo);
    }

    public void replaceOrders(ArrayList<NOrderInfo> ordersList) {
        // Snapshot taken before clearing. For each incoming order, the old entry with that id is
        // put back first, so updateOrder can copy its mLocalOrderData (e.g. a plusData set
        // earlier) onto the new object. Orders missing from the new list are dropped. A null or
        // empty list leaves the map empty and skips initRecordCache.
        final ConcurrentHashMap<String, NOrderInfo> oldOrders = new ConcurrentHashMap<>(orderMap);
        clearOrders();
        if (ordersList == null || ordersList.isEmpty()) {
            return;
        }
        for (NOrderInfo nOrderInfo : ordersList) {
            if (isInvalidOrder(nOrderInfo)) {
                continue;
            }
            NOrderInfo oldOrder = oldOrders.get(nOrderInfo.mOrderId);
            if (!isInvalidOrder(oldOrder)) {
                orderMap.put(oldOrder.mOrderId, oldOrder);
            }
            updateOrder(nOrderInfo);
        }
        // Receives the whole list, including entries skipped above as invalid.
        AudioRecordServingCacheManager.instance.initRecordCache(ordersList);
    }



    /**
     * For example, orders "a" and "b" on the travel give "a,b": the trailing comma is deleted, and
     * the order follows map iteration. An empty travelId gives "".
     */
    public String getOrderIdsByTravelId(String travelId) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(travelId)) {
            return sb.toString();
        }
        for (NOrderInfo info : orderMap.values()) {
            if (null != info && info.belongsToTravel(travelId)) {
                sb.append(info.mOrderId);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public final boolean isValidOrder(NOrderInfo orderInfo) {
        return !isInvalidOrder(orderInfo) ;
    }

    /**
     * Only orders that are in service are collected, so countOrdersByTravelId counts only those.
     */
    public ArrayList<NOrderInfo> getOrdersByTravelId(String travelId) {
        ArrayList<NOrderInfo> sb = new ArrayList<>();
        if (StringUtils.isEmpty(travelId)) {
            return sb;
        }
        for (NOrderInfo info : orderMap.values()) {
            if ((null != info && info.belongsToTravel(travelId) && info.isInService())) {
                sb.add(info);
            }
        }
        return sb;
    }

    /**
     * 更新订单的录音信息
     */
    public void setRecordInfo(String orderId, RecordInfo recordInfo) {
        final NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.mRecordInfo = recordInfo;
        AudioRecordServingCacheManager.instance.updateRecordOrderCache(orderId, orderInfo);
    }

    public int countOrdersByTravelId(String travelId) {
        return getOrdersByTravelId(travelId).size();
    }

    public boolean hasInProgressOrder() {
        if (!hasOrders()) {
            return false;
        }
        // ConcurrentHashMap holds no null values, so info needs no null check here.
        for (NOrderInfo info : orderMap.values()) {
            if (info.isInProgress()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOrders() {
        return !orderMap.isEmpty();
    }

    /**
     * Returns the first valid cached order whose id differs. With orders "a" and "b" and orderId
     * "a", the result is "b". With three or more, which one is returned depends on map iteration.
     */
    public NOrderInfo getOtherOrder(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return null;
        }
        for (NOrderInfo info : orderMap.values()) {
            if (isInvalidOrder(info)) {
                continue;
            }
            if(!orderId.equals(info.getOrderId())) {
                return info;
            }
        }
        return null;
    }

    public boolean hasActiveOrderByTravelId(String travelId) {
        if (StringUtils.isEmpty(travelId)) {
            return false;
        }
        for (NOrderInfo info : orderMap.values()) {
            if ((null != info && info.belongsToTravel(travelId) && info.isActive())) {
                return true;
            }
        }
        return false;
    }

    public void clearOrders() {
        orderMap.clear();
    }

    public void updateOrder(NOrderInfo order) {
        //传入null或orderId为空的订单时不更新
        if (!isValidOrder(order)) {
            return;
        }
        // Keeps local data such as plusData, which setPlusData wrote into the old object, when a
        // fresh server copy replaces it.
        NOrderInfo oldOrder = orderMap.get(order.mOrderId);
        if (!isInvalidOrder(oldOrder)) {
            order.mLocalOrderData = oldOrder.mLocalOrderData;
        }
        // Repoints currentOrder at the new object for the same id, so readers of the current order
        // do not keep the stale one.
        if (null != currentOrder && order.mOrderId.equals(currentOrder.mOrderId)) {
            currentOrder = order;
        }
        orderMap.put(order.mOrderId, order);
    }

    public NOrderInfo getCurrentActiveOrder() {
        // Read once into a local, so the null check and isActive see the same object even if
        // currentOrder changes meanwhile.
        NOrderInfo orderInfo = currentOrder;
        return null != orderInfo && orderInfo.isActive() ? orderInfo: null;
    }

    public final boolean isInvalidOrder(NOrderInfo orderInfo) {
        return null == orderInfo || StringUtils.isEmpty(orderInfo.mOrderId);
    }

    /**
     * 根据orderId获取订单，取不到时返回null
     */
    public NOrderInfo getOrder(String orderId) {
        // ConcurrentHashMap.get throws on a null key, so null and "" both return null here.
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        return orderMap.get(orderId);
    }

    /** 同 getOrder：按订单id取缓存中的订单 */
    public NOrderInfo findByOid(String orderId) {
        return getOrder(orderId);
    }

    public String getFirstActiveOrderId() {
        // If the first valid order in iteration is inactive, the result is null even when a later
        // order is active.
        Iterator<NOrderInfo> iterator = orderMap.values().iterator();
        while (iterator.hasNext()) {
            NOrderInfo info = iterator.next();
            if (isInvalidOrder(info)) {
                continue;
            }
            // 只看第一个有效订单
            return info.isActive() ? info.mOrderId : null;
        }
        return null;
    }

    public void clearGeneralInterceptData() {
        // Cleared separately because currentOrder need not be the object stored in the map, for
        // example after removeOrder dropped its entry.
        NOrderInfo orderInfo = currentOrder;
        if (null != orderInfo) {
            orderInfo.generalInterceptData = null;
        }
        for (NOrderInfo info : orderMap.values()) {
            if (null != info) {
                info.generalInterceptData = null;
            }
        }
    }


    public boolean containsOrder(String orderId) {
        // The empty check also keeps a null key away from containsKey, which would throw.
        return !StringUtils.isEmpty(orderId) && orderMap.containsKey(orderId);
    }

    /** 当前订单 */
    public NOrderInfo getOrderInfo() {
        return getCurrentOrder();
    }

    /**
     * 正在服务的订单，即当前订单
     */
    public NOrderInfo getRunningOrder() {
        return getCurrentOrder();
    }

    /**
     * 行程下有串单时为串单行程
     */
    public boolean isSerialOrder(String travelId) {
        // True as soon as any order on the travel reports isSerialOrder. An empty travelId gives
        // false.
        if (StringUtils.isEmpty(travelId)) {
            return false;
        }
        for (NOrderInfo info : orderMap.values()) {
            if (null != info && info.belongsToTravel(travelId) && info.isSerialOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * INSTANCE is built when this holder class is first initialized. The JVM does that on first
     * use, which here is the first getInstance call, so creation is lazy and happens once.
     */
    public static class SingletonHolder {
        public static final OrderCache INSTANCE = new OrderCache();

        public static OrderCache getInstance() {
            return INSTANCE;
        }

        private SingletonHolder() {

        }
    }

}
