/*
 * Holds the scene, title and payment-text rules for the trip-end page as small, mostly pure checks
 * on scene ints and detail data.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtils;

import utils.ListUtils;

import app.AppContext;

public class TripEndController {

    /**
     * Switches to SCENE_CANCELED only when every order's status is 7, 11 or 12; for example,
     * statuses [7, 12] give SCENE_CANCELED, while [7, 3] keep the passed scene. Null data or an
     * empty order list leaves the scene unchanged.
     */
    public int resolveScene(int scene, TripEndDetail data) {
        if (data != null && !ListUtils.isEmpty(data.getOrderList())) {
            boolean allCanceled = true;
            for (TripEndOrderInfo info : data.getOrderList()) {
                if (7 != info.status && 11 != info.status && 12 != info.status) {
                    allCanceled = false;
                }
            }
            if (allCanceled) {
                scene = Scene.SCENE_CANCELED;
            }
        }
        return scene;
    }

    public String resolveTitle(@NonNull Context context, @Nullable String title, int scene) {
        // A non-empty title from the caller always wins over the scene default; an unknown scene
        // with no title yields null.
        if (!StringUtils.isEmpty(title)) {
            return title;
        }
        switch (scene) {
            case Scene.SCENE_DETAIL:
                return context.getString(R.string.hh_main_title_trip_detail);

            case Scene.SCENE_END:
                return context.getString(R.string.hh_main_title_trip_end);

            case Scene.SCENE_CANCELED:
                return context.getString(R.string.hh_main_title_trip_canceled);

            default:
                break;
        }
        return null;
    }

    /**
     * Tries payTypeTxt first, then payStatusTitle, and only then falls back to a resource string
     * chosen by isPay: 0 gives the waiting-for-payment text, and any other value gives the paid
     * text. The resources come from the application context, not from a caller's context.
     */
    public String resolvePayText(@NonNull TripEndDetail order) {
        if (!StringUtils.isEmpty(order.payTypeTxt)) {
            return order.payTypeTxt;
        }
        if (!StringUtils.isEmpty(order.payStatusTitle)) {
            return order.payStatusTitle;
        }
        Context context = AppContext.getContext();
        if (order.isPay == 0) {
            return context.getString(R.string.hh_main_trip_end_order_wait_pay);
        } else {
            return context.getString(R.string.hh_main_trip_end_order_pay);
        }
    }

    /** 行程结束页可展示的场景：详情、结束、取消 */
    public boolean isSupportScene(int scene) {
        return Scene.SCENE_DETAIL == scene || Scene.SCENE_END == scene || Scene.SCENE_CANCELED == scene;
    }

    /** 行程结束与取消场景的标题栏带关闭按钮 */
    public boolean hasFinishButton(int scene) {
        return Scene.SCENE_END == scene || Scene.SCENE_CANCELED == scene;
    }

    public boolean isDetailScene(int scene) {
        return Scene.SCENE_DETAIL == scene;
    }

    public boolean isDetailSceneVisible(int scene) {
        return Scene.SCENE_DETAIL == scene;
    }
}
