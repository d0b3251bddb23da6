package com.peltelin.driver.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;

/**
 * 推荐指派单弹窗：展示服务页推荐乘客卡片的标题与说明
 */
public class RecommendPsgDialog extends DialogFragment {

    public static final String TAG = "RecommendPsgDialog";

    /** 最近一次可展示的推荐指派单数据，由服务页设置后弹出 */
    private static RecommendPsgResponse.Data mData;

    public static void setMData(RecommendPsgResponse.Data data) {
        mData = data;
    }

    public static RecommendPsgResponse.Data getMData() {
        return mData;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecommendPsgResponse.Data data = mData;
        return new AlertDialog.Builder(requireContext())
                .setTitle(data == null ? null : data.getTitle())
                .setMessage(data == null ? null : data.getContent())
                .setPositiveButton(R.string.i_know, (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
