/*
 * Renders one broad-order card. setData paints a theme-tinted gradient background, passes the
 * order's price info to the price area, shows or hides the long-mileage row, rebuilds the tag
 * list, and hands the whole order to the ordinary area. Every constructor calls initView, which
 * looks up the child views once, so setData can run right after construction. The order passed to
 * setData must not be null, because its fields are read without a check.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.view.CustomTagFlowLayout;
import com.didi.sdk.foundation.tools.DrawableUtils;
import com.didi.sdk.tools.utils.ColorUtils;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.didi.sdk.tools.utils.ScreenUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderCardInfoView extends LinearLayout {


    private static final String TAG = "OrderCardInfoView";

    /**
     * 订单卡片中的视图组成:
     * <p>
     * 1.背景  (bgImage)
     * <p>
     * 2.订单的价格区域  (priceInfoArea)
     * <p>
     * 3.大里程区域 (longMileLayout)
     * <p>
     * 4.标签区域 (tagFlowLayout)
     * <p>
     * 5.普通订单区域(即:距离,出发,到达) (ordinaryArea)
     */
    private ImageView bgImage; // 背景视图
    // 订单价格信息区域
    private OrderPriceInfoAreaView priceInfoArea;
    // 大里程区域的线性布局
    private LinearLayout longMileLayout;
    // 大里程图标
    private NetImageView longMileIcon;
    // 大里程信息
    private KfTextView longMileInfo;
    private CustomTagFlowLayout tagFlowLayout;
    // 普通区域(距离,出发地,到达地)
    private OrderCardOrdinaryAreaView ordinaryArea;

    /**
     * Each constructor ends in initView, so the child references are set whether the view is built
     * in code or inflated from XML.
     */
    public OrderCardInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the card layout directly to this LinearLayout,
        // and the lookups below search that attached tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_card_info, this);
        // 背景
        bgImage = view.findViewById(R.id.broad_order_bg);
        // 价格区
        priceInfoArea = view.findViewById(R.id.broad_order_show_order_price_info);
        // 大里程区
        longMileLayout = view.findViewById(R.id.broad_order_long_mile_layout);
        longMileIcon = view.findViewById(R.id.broad_order_long_mile_icon);
        longMileInfo = view.findViewById(R.id.broad_order_long_mile_info);
        // 自定义流布局,用于包裹所有的tag
        tagFlowLayout = view.findViewById(R.id.view_tagflow_layout);
        // 除特殊处理以外的普通区间
        ordinaryArea = view.findViewById(R.id.broad_order_show_order_ordinary_area);
    }

    /**
     * 填充订单数据
     *
     * @param order order类
     */
    public void setData(BroadOrder order) {
        // 主题色(15%透明度)到白色的渐变背景
    int iconColor = ColorUtils.withAlpha(BusinessConfig.getInstance().getThemeColor(), 0.15f);
        // The gradient runs top to bottom from the theme color at 15% alpha to white. The four
        // radius values 12dp, 12dp, 0 and 0 are passed to DrawableUtils.buildGradient, and a new
        // GradientDrawable is built on every call.
        bgImage.setBackground(DrawableUtils.buildGradient(new GradientDrawable(), iconColor,
                Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM, ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F), 0.0F, 0.0F));

        // 价格信息填充,大里程信息填充
        priceInfoArea.setPriceInfo(order.mPriceInfo);
        // The long-mileage row is shown only when CountDownFormatter.isEmpty finds its text
        // non-empty. The icon URL is not checked separately, so an order with text but no icon
        // still shows the row.
        if (!CountDownFormatter.isEmpty(order.mLongMileContent)) {
            longMileLayout.setVisibility(VISIBLE);
            longMileIcon.setImageUrl(order.mLongMileIcon);
            longMileInfo.setText(order.mLongMileContent);
        } else {
            longMileLayout.setVisibility(GONE);
        }


        // 拼装tag集合
        List<TagEntity> tagEntities = new ArrayList<>();
        // A new list is built on every call, so setTags always receives a non-null list, which is
        // empty when the order carries no tags.
        if (order.tagEntities != null && !order.tagEntities.isEmpty()) {
            tagEntities.addAll(order.tagEntities);
        }
        tagFlowLayout.setTags(tagEntities);
        //其他文字信息
        ordinaryArea.setData(order);
    }

}
