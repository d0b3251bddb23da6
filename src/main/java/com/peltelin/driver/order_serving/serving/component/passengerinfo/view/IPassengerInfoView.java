package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;

import java.util.List;

/**
 * View contract for the passenger info card; a PassengerInfoPresenter receives its events once
 * setPresenter has been called, and the presenter drives it through these setters.
 */
public interface IPassengerInfoView extends IView {

    /**
     * 设置乘客姓名
     *
     * @param passengerName 乘客姓名
     */
    void setPassengerName(String passengerName);

    /** A name given as styled text (the status text's cost line) is shown as its plain text. */
    default void setPassengerName(CharSequence passengerName) {
        setPassengerName(passengerName == null ? null : passengerName.toString());
    }

    /**
     * 设置乘客电话号码
     *
     * @param phoneNum 乘客电话号码
     */
    void setPassengerPhone(String phoneNum);

    /**
     * 设置能否拨打电话
     *
     * @param info 控制信息
     */
    void setContactBtnControlInfo(IMServiceProvider.ContactBtnControlInfo info);

    /**
     * 隐藏联系按钮
     */
    void hideContactButton();

    /**
     * 底部提示语
     *
     * @param hint 提示语
     */
    void showPassengerHint(String hint);

    /**
     * 显示迟到控制
     *
     * @param lateControl 迟到控制数据
     */
    void showLateControl(OrderLateControl lateControl);

    /**
     * 显示私信rich文字
     *
     * @param msgBoxText IM msgbox 返回的富文本消息
     */
    void showMsgText(CharSequence msgBoxText);

    /**
     * 展示乘客标签
     */
    void showTags(List<TagInfo> info);

    /**
     * IM 会话Id
     *
     * @param id IM的会话Id
     */
    void setIMSessionId(long id);

    /**
     * 设置私信文字是否显示
     *
     * @param visible 是否显示
     */
    void setMsgBoxTextVisibility(boolean visible);

    /**
     * 设置是否开启导航
     *
     * @param navigation true开启导航，false 不开启
     */
    void setNaving(boolean navigation);

    /**
     * 设置事件的实际响应器
     *
     * @param presenter 事件的实际响应器
     */
    void setPresenter(PassengerInfoPresenter presenter);

    /**
     * 给view设置订单信息
     *
     * @param orderInfo 订单信息
     */
    void showOrderInfo(NOrderInfo orderInfo);
}
