// Stand-in for the FinPay view SDK's channel row (com.fennevex.pay.pay.view.FinPayView): not in the tree nor served; the FinPay server is not rebuilt.
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;

import payinfo.FinPayInfo;
import payview.FinPayViewCallback;

/**
 * A FinPay channel row: a check mark, the title and the pay info it was asked for. Without the FinPay
 * server it shows the info it is given: a request without a token fails (no signed-in user), any other
 * answers with the amounts and order of the request. Tapping an unchecked, clickable row checks it and
 * reports it; {@link #chooseDetail} is the user picking a card or discount inside the row. Nothing is paid.
 */
public class FinPayView extends LinearLayout {

    private final ImageView checkView;
    private final TextView titleView;
    private final TextView infoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private boolean checked;
    private boolean clickable = true;
    private FinPayViewCallback callback;
    private FinPayInfo payInfo;

    public FinPayView(Context context) {
        this(context, null);
    }

    public FinPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        infoView = new TextView(context);
        checkView = new ImageView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable || checked) {
                    return;
                }
                setChecked(true);
                if (callback != null) {
                    callback.onCheckChanged(true);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        checkView.setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
    }

    public boolean isChecked() {
        return checked;
    }

    /** The check mark's drawables: checked first, then unchecked. */
    public void setGradientColor(Drawable checked, Drawable unchecked) {
        checkedDrawable = checked;
        uncheckedDrawable = unchecked;
        setChecked(this.checked);
    }

    public void setPayMethodClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** The answer comes on the main thread. */
    public void requestPayInfo(final FinPayViewParams params, final FinPayViewCallback callback) {
        this.callback = callback;
        final FinPayInfo info;
        final FinPaySDKCode code;
        if (params == null || TextUtils.isEmpty(params.token)) {
            info = null;
            code = FinPaySDKCode.FAIL;
        } else {
            code = FinPaySDKCode.SUCCESS;
            info = new FinPayInfo();
            info.payAmount = params.pay_amount;
            info.discountAmount = params.discount_amount;
            info.merchantId = params.merchant_id;
            info.orderId = params.order_id;
            info.selectedDetail = "{\"merchant_id\":\"" + nullToEmpty(params.merchant_id) + "\",\"product_line\":\""
                    + nullToEmpty(params.product_line) + "\",\"order_id\":\"" + nullToEmpty(params.order_id) + "\"}";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                payInfo = info;
                infoView.setText(info == null ? "" : String.format(java.util.Locale.US, "%.2f",
                        (info.payAmount - info.discountAmount) / 100.0));
                if (callback != null) {
                    callback.onPayInfoResult(code, info);
                }
            }
        });
    }

    /** The user picked another card or discount inside the row. */
    public void chooseDetail(String detail) {
        if (payInfo == null) {
            return;
        }
        payInfo.selectedDetail = detail;
        if (callback != null) {
            callback.onPayInfoUpdated();
        }
    }

    public String getSelectedDetail() {
        return payInfo == null || payInfo.selectedDetail == null ? "" : payInfo.selectedDetail;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
