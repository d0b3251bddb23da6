/*
 * Shows a list of payment methods in a RecyclerView with two kinds of row: an item whose id is 182
 * becomes an embedded FinPayView row, and every other item becomes a plain row with an icon, a
 * title, a description and a check corner. The host supplies params, amounts, display id and
 * listeners through setters, then setItems replaces the list and unlocks clicks. selectItem marks
 * one position as selected, demotes the previous selection and locks clicks until the next
 * setItems. Binding the FinPay row stores its view in mPayView and asks it for pay info; the
 * result reaches the FinPayListener only if the row was selected when it was bound. Params,
 * amounts and display id are read at view creation and bind time, so they must be set before the
 * list is shown.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.DisplayUtil;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.fennevex.pay.pay.view.FinPayView;
import com.google.gson.JsonObject;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import payview.FinPayViewCallback;

import payinfo.FinPayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniversalPayThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FinPayDelegate {

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates a different layout and
     * holder class for each.
     */
    public static final int TYPE_FIN_PAY = 0;
    public static final int TYPE_THIRD_PAY = 1;

    /**
     * setItems replaces this list by reference, and selectItem changes the status of these same
     * model objects in place.
     */
    public List<UniversalPayItemModel> mItems = new ArrayList<>();
    public Context mContext;
    public UniversalPayParams mParams;
    public FinPayListener mPayListener;
    public OnPayMethodClickListener mItemClickListener;
    public FinPayView mPayView;
    /**
     * Read on every bind of the FinPay row, so a new amount only takes effect after that row is
     * bound again.
     */
    public long mPayAmount;
    public long mDiscountAmount;
    /**
     * Chooses the order id the FinPay row sends: 1 uses mParams.oid, 2 prefers item.orderId and
     * falls back to oid, and any other value sends an empty string.
     */
    public int mDisplayId;
    /**
     * Set by selectItem and cleared by setItems; while it is true, taps on plain rows are ignored
     * and the FinPay view is made unclickable.
     */
    public boolean mClickLocked;

    public UniversalPayThirdAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Only id 182 gets the FinPay layout; every other id, including unknown ones, gets the
        // plain layout.
        return mItems.get(position).id == 182 ? TYPE_FIN_PAY : TYPE_THIRD_PAY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_FIN_PAY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.universal_pay_fin_item, parent, false);
            // If params are not set yet, the holder is built with the old-style drawables, and
            // that choice stays with the holder.
            boolean isNewVersion = mParams != null && mParams.isNewVersion;
            return new UniversalPayViewHolder.FinPayViewHolder(view,isNewVersion);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.universal_pay_third_item, parent, false);
        return new UniversalPayViewHolder.ThirdPayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UniversalPayItemModel item = mItems.get(position);
        if (item == null) {
            return;
        }
        if (holder instanceof UniversalPayViewHolder.FinPayViewHolder) {
            UniversalPayViewHolder.FinPayViewHolder finPayViewHolder = (UniversalPayViewHolder.FinPayViewHolder) holder;
            // Each bind of the FinPay row overwrites mPayView, so getSelectedDetail and the click
            // lock act on the most recently bound FinPay view.
            setPayView(finPayViewHolder.payView);
            finPayViewHolder.payView.setTitle(item.name);
            // Captured at bind time, so onPayInfoResult reports by the status the row had when the
            // request was made; selectItem notifies every row, which rebinds this one and sends a
            // fresh request.
            final boolean isSelected = item.getStatus() == 1;
            finPayViewHolder.payView.setChecked(isSelected);
            FinPayViewParams params = new FinPayViewParams();
            params.pay_amount = mPayAmount;
            params.discount_amount = mDiscountAmount;
            params.merchant_id = item.merchantId;
            params.limit_pay = item.limitPay;
            // The timestamp and the nonce are both the current time in milliseconds, as decimal
            // strings.
            params.timestamp = String.valueOf(System.currentTimeMillis());
            params.noncestr = String.valueOf(System.currentTimeMillis());
            // A null or empty cashier app id falls back to "430".
            params.product_line = TextUtils.isEmpty(item.cashierAppId) ? "430" : item.cashierAppId;
            params.currency = "CNY";
            params.trade_source = "1";
            params.device_no = SystemUtil.getIMEI();
            String orderId = "";
            String oid = "";
            if (mParams != null) {
                params.token = mParams.outToken;
                params.city_id = mParams.cityId;
                oid = mParams.oid;
            }
            // display id 1 uses the params' order id; 2 prefers the item's own order id
            if (mDisplayId == 1) {
                orderId = oid;
            } else if (mDisplayId == 2) {
                orderId = item.orderId;
                if (TextUtils.isEmpty(orderId)) {
                    orderId = oid;
                }
            }
            params.order_id = orderId;
            // Holds a single sale_scene key and is sent as a JSON string.
            final JsonObject couponExtraData = new JsonObject();
            couponExtraData.addProperty("sale_scene", item.saleScene);
            params.coupon_extra_data = couponExtraData.toString();
            params.display_id = mDisplayId;
            Map<String,String> extInfo = new HashMap<>();
            extInfo.put("utmSource", "pigApp");
            extInfo.put("utmMedium", "pigPay");
            extInfo.put("utmCampaign", "checkstand");
            extInfo.put("utmContent", "addNewCard");
            extInfo.put("channelId", "6019602029272969");
            params.extInfo = extInfo;
            finPayViewHolder.payView.requestPayInfo(params, new FinPayViewCallback() {
                @Override
                public void onPayInfoResult(FinPaySDKCode code,FinPayInfo mFinPayInfo) {
                    if (isSelected && mPayListener != null) {
                        // Only code 2 counts as success; a null code or any other code calls
                        // onPayInfoFailure.
                        if (code != null && code.getCode() == 2) {
                            mPayListener.onPayInfoSuccess(mFinPayInfo);
                        } else {
                            mPayListener.onPayInfoFailure();
                        }
                    }
                }

                @Override
                public void onCheckChanged(boolean checkState) {
                    // Only a change to checked is forwarded; this path does not look at
                    // mClickLocked, and the FinPay row is locked instead through
                    // setPayMethodClickable(false).
                    if (checkState && mItemClickListener != null) {
                        mItemClickListener.onPayMethodClick(position,item);
                    }
                }

                @Override
                public void onPayInfoUpdated() {
                    // Unlike onPayInfoResult, this reads the item's current status, so it follows
                    // a selection made after binding.
                    if (mPayListener != null && item.getStatus() == 1) {
                        mPayListener.onPayInfoChanged();
                    }
                }

            });
            return;
        }
        // Any holder that is not a FinPayViewHolder is treated as a plain row.
        UniversalPayViewHolder.ThirdPayViewHolder viewHolder = (UniversalPayViewHolder.ThirdPayViewHolder) holder;
        if (viewHolder != null) {
            Context context = viewHolder.rootLayout.getContext();
            // Recycled holders keep the enabled and selected state of their previous item, so both
            // are reset here before the status switch below sets them again.
            viewHolder.rootLayout.setEnabled(true);
            viewHolder.rootLayout.setSelected(false);
            bindCheckboxSize(viewHolder);
            viewHolder.selectedCornerView.setEnabled(true);
            viewHolder.selectedCornerView.setSelected(false);

            viewHolder.rootLayout.setContentDescription(item.name);
            viewHolder.iconView.setImageAlpha(255);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
            loadPayIcon(viewHolder.iconView,item);
            setTextOrHide(viewHolder.titleView,item.name);
            // Items with id 308 show the description in contentView with a divider when it is
            // present; all other items show it in messageView.
            if (item.id == 308) {
                viewHolder.lineView.setVisibility(TextUtils.isEmpty(item.descFirstLine) ? View.GONE : View.VISIBLE);
                setTextOrHide(viewHolder.contentView,item.descFirstLine);
                viewHolder.messageView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.GONE);
                setTextOrHide(viewHolder.messageView,item.descFirstLine);
                viewHolder.contentView.setVisibility(View.GONE);
            }
            // Status 1 marks the row selected, and 0 and 4 disable it; any other status, such as 2
            // set by selectItem, leaves it enabled and unselected.
            switch (item.getStatus()) {
                case 1:
                    viewHolder.rootLayout.setSelected(true);
                    viewHolder.selectedCornerView.setSelected(true);
                    break;
                case 0:
                    viewHolder.rootLayout.setEnabled(false);
                    viewHolder.selectedCornerView.setEnabled(false);
                    break;
                case 4:
                    viewHolder.rootLayout.setEnabled(false);
                    viewHolder.selectedCornerView.setEnabled(false);
                    break;
                default:
                    break;
            }
            // The position is captured at bind time, and the click is dropped while mClickLocked
            // is set.
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mItemClickListener != null && !mClickLocked) {
                        mItemClickListener.onPayMethodClick(position,item);
                    }
                }
            });
        }
    }

    /**
     * The large checkbox is 20dp with its own selector whatever isNewVersion says; otherwise it is
     * 14dp with a selector picked by isNewVersion. When params are null, the corner keeps the size
     * and drawable it already had.
     */
    public final void bindCheckboxSize(UniversalPayViewHolder.ThirdPayViewHolder viewHolder) {
        if (mParams != null) {
            if (mParams.isLargeCheckbox()) {
                viewHolder.selectedCornerView.setImageResource(R.drawable.hh_universal_pay_third_checkbox_selector);
                ViewGroup.LayoutParams layoutParams = viewHolder.selectedCornerView.getLayoutParams();
                layoutParams.width = DisplayUtil.dp2px(mContext, 20.0F);
                layoutParams.height = DisplayUtil.dp2px(mContext, 20.0F);
                viewHolder.selectedCornerView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = viewHolder.selectedCornerView.getLayoutParams();
                layoutParams.width = DisplayUtil.dp2px(mContext, 14.0F);
                layoutParams.height = DisplayUtil.dp2px(mContext, 14.0F);
                viewHolder.selectedCornerView.setLayoutParams(layoutParams);
                if (mParams.isNewVersion) {
                    viewHolder.selectedCornerView.setImageResource(R.drawable.universal_pay_third_checkbox_selector_new);
                } else {
                    viewHolder.selectedCornerView.setImageResource(R.drawable.universal_pay_third_checkbox_selector);
                }
            }
        }
    }

    /**
     * An empty URL goes straight to the built-in icon; an exception thrown while setting up the
     * Glide request also falls back to it.
     */
    public final void loadPayIcon(final ImageView holder,final UniversalPayItemModel item) {
        if (!TextUtils.isEmpty(item.iconURL)) {
            try {
                Glide.with(holder.getContext())
                        .load(item.iconURL)
                        .into(holder);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultPayIcon(holder,item.id);
            }
        } else {
            setDefaultPayIcon(holder,item.id);
        }
    }

    /**
     * Maps item ids to built-in icons; ids not listed here leave the current image unchanged.
     */
    public final void setDefaultPayIcon(final ImageView holder, final int id) {
        switch (id) {
            case 127:
            case 133:
            case 194:
                holder.setImageResource(R.mipmap.pay_icon_wechat);
                break;
            case 128:
            case 134:
                holder.setImageResource(R.mipmap.pay_icon_alipay);
                break;
            case 118:
                holder.setImageResource(R.mipmap.pay_icon_yufu);
                break;
            case 126:
                holder.setImageResource(R.mipmap.pay_icon_balance);
                break;
            case 308:
            case 408:
                holder.setImageResource(R.mipmap.pay_icon_month);
                break;
            default: break;
        }
    }

    /**
     * For null or empty text the view is hidden and its previous text is left in place.
     */
    public final void setTextOrHide(TextView textView, CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a tracking event carrying the model's channel id and a fixed status of 0.
     */
    public final void reportEndFreeCodeTip(SignGuideModel model) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("channel_id", model.getChannelId());
        mParams.put("status", 0);
        OmegaUtils.trackEvent("kf_end_free_code_tip_sw", mParams);
    }

    public void setParams(UniversalPayParams mParams) {
        this.mParams = mParams;
    }

    @NotNull
    @Override
    public String getSelectedDetail() {
        // Returns an empty string until a FinPay row has been bound.
        return mPayView != null ? mPayView.getSelectedDetail() : "";
    }

    /**
     * selectedId is a list position, not an item id. For example, with the status-1 item at
     * position 0, selectItem(2) sets position 0 to 2 and position 2 to 1. An out-of-range value
     * selects nothing but still demotes the current selection.
     */
    public void selectItem(int selectedId) {
        mClickLocked = true;
        if (mPayView != null) {
            mPayView.setPayMethodClickable(false);
        }
        for (int i = 0, size = mItems.size(); i < size; i++) {
            UniversalPayItemModel item = mItems.get(i);
            if (i == selectedId) {
                item.setStatus(1);
            } else {
                if (item.getStatus() == 1) {
                    item.setStatus(2);
                }
            }
            // Every row is notified, so the FinPay row rebinds and asks for pay info again.
            notifyItemChanged(i);
        }
    }

    public final void setPayView(FinPayView view) {
        this.mPayView = view;
    }

    /**
     * Clears the lock set by selectItem and keeps the caller's list rather than copying it.
     */
    public void setItems(List<UniversalPayItemModel> items) {
        mClickLocked = false;
        if (mPayView != null) {
            mPayView.setPayMethodClickable(true);
        }
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the item id, not the position, of the first item with status 1, or -1 if no item is
     * selected.
     */
    public int getSelectedId() {
        for (UniversalPayItemModel model : mItems) {
            if (model != null && model.getStatus() == 1) {
                return model.id;
            }
        }
        return -1;
    }

    public void setItemClickListener(final OnPayMethodClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * FinPayDelegate entry point that simply stores the listener.
     */
    @Override
    public void addFinPayListener(@NotNull final FinPayListener listener) {
        setPayListener(listener);
    }

    /**
     * The scene decides which order id the FinPay row asks with, as the display id does.
     */
    @Override
    public void addSceneType(final int type) {
        setDisplayId(type);
    }

    @Override
    public void setPayListener(@Nullable final FinPayListener mPayListener) {
        this.mPayListener = mPayListener;
    }

    public void setPayAmount(final long mPayAmount) {
        this.mPayAmount = mPayAmount;
    }

    @Override
    public void setDisplayId(final int mDisplayId) {
        this.mDisplayId = mDisplayId;
    }

    public void setDiscountAmount(final long mDiscountAmount) {
        this.mDiscountAmount = mDiscountAmount;
    }
}
