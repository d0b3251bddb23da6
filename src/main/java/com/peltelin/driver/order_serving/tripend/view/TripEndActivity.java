package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPresenter;
import com.peltelin.driver.util.StringUtils;

/**
 * 行程结束页：标题、本单费用与支付状态。场景见 {@link Scene}。
 */
public class TripEndActivity extends RawActivity implements TripEndContract.TripEndView {

    public static final String PARAMS_SCENE = "params_scene";
    public static final String PARAMS_OID = "params_oid";
    public static final String PARAMS_TRAVEL_ID = "params_travel_id";

    private TripEndContract.TripEndPresenter presenter;
    private TextView titleView;
    private TextView feeView;
    private TextView payStatusView;
    private LinearLayout root;
    private TripEndOrderView orderView;
    private EvaluateComponent evaluateCard;
    private View.OnClickListener finishListener;
    /** Hosts the detail (or cancel) sub view: buttons, count-down, tags and cards. */
    private LinearLayout subViewContainer;
    private TripEndContract.SubView<TripEndContract.DetailPresenter> subView;
    private TripEndDetailPresenter detailPresenter;

    public static void start(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(PARAMS_SCENE, scene);
        intent.putExtra(PARAMS_OID, orderId);
        intent.putExtra(PARAMS_TRAVEL_ID, travelId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = addText(root, R.id.trip_end_title, 20);
        feeView = addText(root, R.id.trip_end_fee, 32);
        payStatusView = addText(root, R.id.trip_end_pay_status, 16);
        setContentView(root);

        String orderId = getIntent().getStringExtra(PARAMS_OID);
        if (StringUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        TripEndPresenter tripEndPresenter = new TripEndPresenter(this);
        int scene = getIntent().getIntExtra(PARAMS_SCENE, Scene.SCENE_END);
        if (!tripEndPresenter.setSupportScene(scene)) {
            finish();
            return;
        }
        tripEndPresenter.onCreate();
        tripEndPresenter.onSceneAction(orderId, scene, getIntent().getStringExtra(PARAMS_TRAVEL_ID));
    }

    private TextView addText(LinearLayout root, int id, int sizeSp) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setPresenter(TripEndContract.TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    public TripEndContract.TripEndPresenter getPresenter() {
        return presenter;
    }

    /** 埋点来源：本页 */
    public String getTrackSource() {
        return "hh_trip_end_customer_ck";
    }

    /** 标题栏：标题；关闭按钮（场景不带时为null）点击标题关闭本页；客服入口 */
    public void setTitleBar(String title, View.OnClickListener finishListener, View.OnClickListener customerListener) {
        titleView.setText(title);
        this.finishListener = finishListener;
        titleView.setOnClickListener(finishListener);
        payStatusView.setOnClickListener(customerListener);
    }

    @Override
    public void showTitleWithButtons(String title, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        setTitleBar(title, leftListener, rightListener);
    }

    /** 本单费用与支付状态 */
    public void renderDetail(int scene, @NonNull TripEndInfo info) {
        showTripEndInfo(info.getDetail() == null ? 0 : info.getDetail().getAllOrders().size(), info);
    }

    @Override
    public void showTripEndInfo(int orderNum, @NonNull TripEndInfo info) {
        TripEndDetail detail = info.getDetail();
        if (detail == null) {
            return;
        }
        String symbol = detail.currencySymbol == null ? "" : detail.currencySymbol;
        feeView.setText(StringUtils.isEmpty(detail.totalFee) ? "" : symbol + detail.totalFee);
        payStatusView.setText(new TripEndController().resolvePayText(detail));
        // 每次展示换一个订单列表，卡片不叠加
        if (orderView != null) {
            root.removeView(orderView);
        }
        orderView = new TripEndOrderView(this);
        orderView.setId(R.id.trip_end_orders);
        root.addView(orderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        orderView.initTripEndOrderView(detail.getAllOrders(), "trip_end", detail.customerLink, info.getTravelId());
        bindEvaluate(info.getOrderId(), info.getTravelId(), detail.evaluateInfo);
        bindSubView(info);
    }

    /**
     * The canceled scene shows the cancel view, the others the detail view; both share the
     * detail presenter, made again only when the kind of view changes.
     */
    private void bindSubView(@NonNull TripEndInfo info) {
        int scene = presenter == null ? Scene.SCENE_END : presenter.getScene();
        boolean canceled = scene == Scene.SCENE_CANCELED;
        boolean sameKind = subView != null && (subView instanceof TripEndCancelView) == canceled;
        if (!sameKind) {
            destroySubView();
            subViewContainer = new LinearLayout(this);
            subViewContainer.setOrientation(LinearLayout.VERTICAL);
            subViewContainer.setId(R.id.trip_end_detail_container);
            root.addView(subViewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (canceled) {
                subView = new TripEndCancelView(this);
            } else {
                TripEndDetailView detailView = new TripEndDetailView(this, scene);
                subView = detailView;
            }
            detailPresenter = new TripEndDetailPresenter(subView, presenter);
            subView.onCreateSubView(getLayoutInflater(), subViewContainer);
        } else {
            // keep the sub view below the order list and evaluate card that were just replaced
            root.removeView(subViewContainer);
            root.addView(subViewContainer);
        }
        if (canceled) {
            detailPresenter.bindCancelView(info);
        } else {
            detailPresenter.bindDetailView(info, scene);
        }
    }

    private void destroySubView() {
        if (subView != null) {
            subView.onDestroy();
            root.removeView(subViewContainer);
        }
        subView = null;
        detailPresenter = null;
        subViewContainer = null;
    }

    public TripEndDetailPresenter getDetailPresenter() {
        return detailPresenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subView != null) {
            subView.onPause();
        }
    }

    /** 评价卡片：有问卷时展示问卷，否则展示满意度评价；都没有时隐藏 */
    private void bindEvaluate(String orderId, String travelId, EvaluateInfo evaluate) {
        if (evaluateCard == null) {
            evaluateCard = new EvaluateComponent(this);
            evaluateCard.setId(R.id.trip_end_evaluate_card);
            root.addView(evaluateCard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // keep the card below the order list that was just replaced
            root.removeView(evaluateCard);
            root.addView(evaluateCard);
        }
        if (evaluate == null) {
            evaluateCard.setVisibility(View.GONE);
            return;
        }
        int scene = presenter == null ? Scene.SCENE_END : presenter.getScene();
        evaluateCard.initGlobalData(this, orderId, scene, travelId == null ? "" : travelId);
        if (evaluate.feedbackQuestionnaireList != null && !evaluate.feedbackQuestionnaireList.isEmpty()) {
            evaluateCard.setVisibility(View.VISIBLE);
            evaluateCard.refreshQuestionEvaluateView(true, evaluate.feedbackQuestionnaireList, 0);
            evaluateCard.refreshEvaluateDetailEntrance(evaluate);
        } else if (evaluate.feedbackSatisfaction == null) {
            evaluateCard.setVisibility(View.GONE);
        } else {
            evaluateCard.setVisibility(View.VISIBLE);
            evaluateCard.refreshEvaluateView(evaluate.feedbackSatisfaction);
        }
    }

    @Override
    protected void onDestroy() {
        destroySubView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
