package com.didi.sdk.business.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.business.broadorder.view.view.TitleView;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.tools.utils.HandlerUtil;

/**
 * The order card of the held broad order with its refuse and grab buttons. The refuse button
 * counts the order's wait time down; when it ends the order is rejected by the system. Any result
 * of the order (strived, cancelled, refused) closes the page.
 */
public class NormalBroadOrderFragment extends BaseBroadOrderFragment
        implements IBroadOrderCache.IOnBroadOrderResultListener {

    private static final String TAG = "NormalBroadOrderFragment -> ";

    protected BroadOrderViewModel viewModel;
    protected BroadOrderButton grabButton;
    protected BroadOrderButton refuseButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.broadorder_fragment_normal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(BroadOrderViewModel.class);
        viewModel.bindStriver(new BroadOrderStriver());
        final BroadOrder order = viewModel.cache.getOrder();
        if (order == null) {
            AppLogger.getInstance().info(TAG + "Close page. (empty order cache)");
            finishActivity();
            return;
        }
        viewModel.cache.addResultListener(this);

        TitleView titleView = view.findViewById(R.id.broad_order_title);
        titleView.setData(order.mTitleData);
        titleView.setCloseButtonShow(false);
        ((OrderCardInfoView) view.findViewById(R.id.broad_order_card)).setData(order);
        onBindOrder(view, order);

        refuseButton = view.findViewById(R.id.broad_order_btn_refuse);
        grabButton = view.findViewById(R.id.broad_order_btn_grab);
        refuseButton.setText(R.string.broadorder_refuse);
        grabButton.setText(R.string.broadorder_grab);
        refuseButton.setOnClickListener(v -> viewModel.startRefuseOrder());
        grabButton.setOnClickListener(v -> {
            if (grabButton.isLoading()) {
                return;
            }
            viewModel.cancelCountDown();
            grabButton.startLoading();
            striveOrder(order.mOid, null, getString(R.string.broadorder_grab_succeed), true, -1);
        });

        viewModel.startCountDown(new BroadOrderViewModel.CountDownListener() {
            @Override
            public void onTick(long seconds, String remainTimeDesc) {
                if (refuseButton != null) {
                    refuseButton.setMsg(getString(R.string.broadorder_count_down, (int) seconds));
                }
            }

            @Override
            public void onFinish() {
                AppLogger.getInstance().info(TAG + "Time is up, the order is rejected.");
                viewModel.rejectOrder(true);
                finishActivity();
            }
        });
    }

    /** Shows what only some orders have; the normal card has nothing more. */
    protected void onBindOrder(@NonNull View view, @NonNull BroadOrder order) {
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.cancelCountDown();
            viewModel.cache.removeResultListener(this);
        }
        super.onDestroyView();
    }

    private void close() {
        HandlerUtil.runOnUiThread(this::finishActivity);
    }

    @Override
    public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
        close();
    }

    @Override
    public void onOrderStriveSucceed(@NonNull BroadOrderStriveResult result) {
        close();
    }

    @Override
    public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
        close();
    }

    @Override
    public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
        close();
    }

    @Override
    public void onCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
        close();
    }

    @Override
    public void onRefuseSucceed(@NonNull BroadOrderRefuseResponse response) {
        close();
    }
}
