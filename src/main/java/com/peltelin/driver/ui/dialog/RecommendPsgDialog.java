package com.peltelin.driver.ui.dialog;

import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;

/**
 * 推荐指派单弹窗的数据：服务页设置后由 DriverUtils.showDialog 以 ServingPopupDialogFragment 弹出
 */
public class RecommendPsgDialog {

    /** 最近一次可展示的推荐指派单数据，由服务页设置后弹出 */
    private static RecommendPsgResponse.Data mData;

    public static void setMData(RecommendPsgResponse.Data data) {
        mData = data;
    }

    public static RecommendPsgResponse.Data getMData() {
        return mData;
    }
}
