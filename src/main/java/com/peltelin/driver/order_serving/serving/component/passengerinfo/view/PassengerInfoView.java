package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ToastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.bottombar.util.PassengerNameParseUtil;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.util.StringUtils;

import java.util.List;

/**
 * 服务页乘客卡片：订单状态、乘客称呼、起终点提示、标签、私信文字与联系乘客（电话、私信）按钮
 */
public class PassengerInfoView implements IPassengerInfoView {

    protected final LinearLayout root;
    protected final PassengerCardTopViewLayout cardTopView;
    private final TextView statusView;
    private final TextView nameView;
    private final TextView hintView;
    private final TextView tagsView;
    private final TextView lateControlView;
    private final TextView msgView;
    private final Button callButton;
    private final Button imButton;
    private PassengerInfoPresenter presenter;
    private IMServiceProvider.ContactBtnControlInfo controlInfo;
    private long imSessionId;
    private boolean naving;

    public PassengerInfoView(Context context, ViewGroup container, String productId) {
        root = new LinearLayout(context);
        root.setId(R.id.serving_passenger_info);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cardTopView = new PassengerCardTopViewLayout(context);
        statusView = addText(context, R.id.serving_passenger_status);
        nameView = addText(context, R.id.serving_passenger_name);
        hintView = addText(context, R.id.serving_passenger_hint);
        tagsView = addText(context, R.id.serving_passenger_tags);
        lateControlView = addText(context, R.id.serving_passenger_late_control);
        msgView = addText(context, R.id.serving_passenger_msg);
        root.addView(cardTopView, 0);
        LinearLayout buttons = new LinearLayout(context);
        callButton = new Button(context);
        callButton.setId(R.id.serving_passenger_call);
        callButton.setText(R.string.serving_passenger_call);
        imButton = new Button(context);
        imButton.setId(R.id.serving_passenger_im);
        imButton.setText(R.string.serving_passenger_im);
        buttons.addView(callButton);
        buttons.addView(imButton);
        root.addView(buttons);
        callButton.setOnClickListener(v -> onContactClick(true));
        imButton.setOnClickListener(v -> onContactClick(false));
    }

    private TextView addText(Context context, int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setVisibility(View.GONE);
        root.addView(text);
        return text;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 服务端置灰了联系按钮时只提示原因 */
    private void onContactClick(boolean call) {
        if (presenter == null) {
            return;
        }
        if (controlInfo != null && !controlInfo.isEnabled()) {
            if (!StringUtils.isEmpty(controlInfo.disableToast)) {
                ToastHelper.getInstance().show(controlInfo.disableToast);
            }
            return;
        }
        if (call) {
            presenter.onCallClick();
        } else {
            presenter.onImClick();
        }
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setPassengerName(String passengerName) {
        show(statusView, passengerName);
    }

    /** 订单类别图标的地址，卡片不加载图片，只记在按钮上供无障碍读出 */
    @Override
    public void setPassengerPhone(String phoneNum) {
        callButton.setContentDescription(phoneNum);
    }

    @Override
    public void setContactBtnControlInfo(IMServiceProvider.ContactBtnControlInfo info) {
        controlInfo = info;
        boolean shown = info == null || info.isShow();
        callButton.setVisibility(shown && (info == null || info.showsPhone()) ? View.VISIBLE : View.GONE);
        imButton.setVisibility(shown && (info == null || info.showsIm()) ? View.VISIBLE : View.GONE);
        boolean enabled = info == null || info.isEnabled();
        callButton.setAlpha(enabled ? 1f : 0.4f);
        imButton.setAlpha(enabled ? 1f : 0.4f);
        if (info != null && !StringUtils.isEmpty(info.text)) {
            imButton.setText(info.text);
        }
    }

    @Override
    public void hideContactButton() {
        callButton.setVisibility(View.GONE);
        imButton.setVisibility(View.GONE);
    }

    @Override
    public void showPassengerHint(String hint) {
        show(hintView, hint);
    }

    @Override
    public void showLateControl(OrderLateControl lateControl) {
        show(lateControlView, lateControl != null && lateControl.isLate() ? lateControl.lateText : null);
    }

    @Override
    public void showMsgText(CharSequence msgBoxText) {
        show(msgView, msgBoxText);
    }

    @Override
    public void showTags(List<TagInfo> info) {
        StringBuilder text = new StringBuilder();
        if (info != null) {
            for (TagInfo tag : info) {
                if (tag != null && !StringUtils.isEmpty(tag.text)) {
                    text.append(text.length() == 0 ? "" : " ").append(tag.text);
                }
            }
        }
        show(tagsView, text);
    }

    @Override
    public void setIMSessionId(long id) {
        imSessionId = id;
    }

    public long getIMSessionId() {
        return imSessionId;
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {
        msgView.setVisibility(visible && !StringUtils.isEmpty(msgView.getText()) ? View.VISIBLE : View.GONE);
    }

    /** 导航中收起起终点提示，地图上已有导航信息 */
    @Override
    public void setNaving(boolean navigation) {
        naving = navigation;
        hintView.setVisibility(!navigation && !StringUtils.isEmpty(hintView.getText()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        presenter.bindCardTopView(cardTopView);
    }

    /** 乘客称呼：姓与称呼（如“张{师傅}”为“张师傅”），卡片上方各卡片跟随当前订单 */
    @Override
    public void showOrderInfo(NOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        String[] name = PassengerNameParseUtil.splitNickname(orderInfo.passengerName);
        show(nameView, name == null ? null : name[0] + (name[1] == null ? "" : name[1]));
        cardTopView.setOrderId(orderInfo.getOrderId());
    }
}
