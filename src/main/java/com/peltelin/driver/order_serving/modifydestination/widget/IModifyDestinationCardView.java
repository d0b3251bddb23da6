/*
 * Contract between the modify-destination card presenter and its view. The presenter pushes card
 * data, countdown seconds and dialog show or hide requests, and setPresenter hands the view the
 * presenter it calls back into.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.view.base.IComponentView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 修改终点卡片视图
 */
public interface IModifyDestinationCardView extends IComponentView {

    /**
     * 倒计时展示
     *
     * @param sec 秒数展示
     */
    void setCountDown(int sec);

    /**
     * 隐藏dialog
     */
    void dismissDialog();

    /**
     * 展示dialog
     */
    void showDialog();

    /**
     * 绑定卡片
     *
     * @param model  卡片数据
     */
    void bindModel(RequestModifyDestinationModel model);

    void setPresenter(ModifyDestinationPresenter presenter);
}
