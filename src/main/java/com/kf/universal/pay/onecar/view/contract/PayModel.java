package com.kf.universal.pay.onecar.view.contract;

import java.io.Serializable;

/**
 * 支付页的展示方式：场景（见 UniversalViewModel.scene）与是否按确认到达样式展示
 */
public class PayModel implements Serializable {
    public int scene;
    public boolean showConfirmArrivalStyle;
}
