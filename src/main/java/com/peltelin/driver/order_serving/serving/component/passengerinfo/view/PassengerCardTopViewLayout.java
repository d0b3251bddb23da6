package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerCardTopPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.SceneCardView;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.ArriveStopoverPointView;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;
import com.peltelin.driver.util.StringUtils;

/**
 * 乘客卡片上方的各卡片：推荐指派单、场景化卡片、串单乘客、语音助手、到达途经点
 */
public class PassengerCardTopViewLayout extends LinearLayout {

    private final RecommendPsgView recommendPsgView;
    private final SceneCardView sceneCardView;
    private final SubPassengerInfoView subPassengerInfoView;
    private final VoiceAssistantView voiceAssistantView;
    private final ArriveStopoverPointView arriveStopoverPointView;
    private PassengerCardTopPresenter presenter;
    private String orderId;

    public PassengerCardTopViewLayout(Context context) {
        this(context, null);
    }

    public PassengerCardTopViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.serving_passenger_card_top);
        setOrientation(VERTICAL);
        recommendPsgView = new RecommendPsgView(context);
        sceneCardView = new SceneCardView(context);
        subPassengerInfoView = new SubPassengerInfoView(context);
        voiceAssistantView = new VoiceAssistantView(context);
        arriveStopoverPointView = new ArriveStopoverPointView(context);
        addView(recommendPsgView);
        addView(sceneCardView);
        addView(subPassengerInfoView);
        addView(voiceAssistantView);
        addView(arriveStopoverPointView);
    }

    public void setPresenter(PassengerCardTopPresenter presenter) {
        this.presenter = presenter;
        presenter.setAllPresenterByView(recommendPsgView, sceneCardView, subPassengerInfoView, voiceAssistantView,
                arriveStopoverPointView);
    }

    /**
     * 服务的订单变了：重新拉取推荐指派单和场景化卡片，串单时拉取下一单乘客的信息
     */
    public void setOrderId(String orderId) {
        if (presenter == null || StringUtils.isEmpty(orderId) || StringUtils.isEqual(orderId, this.orderId)) {
            return;
        }
        this.orderId = orderId;
        presenter.getRecommendPsgPresenter().getRecommendPsgInfo(orderId);
        presenter.getSceneCardPresenter().getSceneCardInfo(orderId);
        NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
        if (order != null && order.isSerialOrder()) {
            presenter.getSubPsgPresenter().getSerialOrderInfo(null, order.serialOid);
        } else {
            subPassengerInfoView.hideOrderInfo();
        }
    }
}
