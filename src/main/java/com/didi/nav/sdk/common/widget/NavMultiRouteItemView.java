/*
 * Shows one route as a column with a tag, the ETA as hours and minutes, the distance, a
 * traffic-light count and a toll. The constructor inflates the layout, finds the child views and
 * loads a bundled font. bindRoute then fills in the text and sets which parts are visible. setSkin
 * and setSelected both store their input and then call applyTheme, which reads the skin and
 * selected fields together to choose colours and the tag background. fitContentWidth is meant to
 * run after binding, once the column width is known, and shrinks or hides content that would not
 * fit.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import route.RouteInfo;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import java.util.Locale;

import util.FormatUtils;
import util.Logger2;

import theme.DaySkin;
import theme.NightSkin;
import theme.SkinTheme;

public class NavMultiRouteItemView extends SkinLinearLayout {
    public static final String TAG = "NavMultiRouteItemView";

    public final TextView routeTagView;
    public final TextView etaHourValueView;
    public final TextView etaHourUnitView;
    public final TextView etaMinuteValueView;
    public final TextView etaMinuteUnitView;
    public final TextView edaValueView;
    public final TextView edaUnitView;
    public final TextView trafficLightView;
    public final ImageView trafficLightIconView;
    public final TextView tollInfoView;

    public final ViewGroup edaTollParentView;
    public final ViewGroup etaParentView;

    /**
     * The last theme applied, starting with the day skin, so setSelected can repaint in the
     * current theme without being given a skin.
     */
    public SkinTheme skin = DaySkin.get();
    /**
     * Picks the selected or unselected branch in applyTheme; only setSelected changes it.
     */
    public boolean selected = false;

    public NavMultiRouteItemView(Context context) {
        this(context, null);
    }

    public NavMultiRouteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMultiRouteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, the layout's views become children of this view, so the
        // findViewById calls below work on this view and fitContentWidth can measureChild the two
        // parent groups.
        LayoutInflater.from(context).inflate(R.layout.nav_multi_routes_view_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        routeTagView = findViewById(R.id.tv_route_tag);

        etaHourValueView = findViewById(R.id.tv_eta_value_hour);
        etaHourUnitView = findViewById(R.id.tv_eta_unit_hour);
        etaMinuteValueView = findViewById(R.id.tv_eta_value_minute);
        etaMinuteUnitView = findViewById(R.id.tv_eta_unit_minute);

        edaValueView = findViewById(R.id.tv_eda_value);
        edaUnitView = findViewById(R.id.tv_eda_unit);

        trafficLightView = findViewById(R.id.tv_traffic_light);
        trafficLightIconView = findViewById(R.id.iv_traffic_light);
        tollInfoView = findViewById(R.id.tv_toll_info);

        edaTollParentView = findViewById(R.id.ll_eda_toll_parent);
        etaParentView = findViewById(R.id.ll_eta_parent);

        // Adds 5dp of horizontal padding so neighbouring columns, which share the row by weight,
        // keep a small gap.
        int dp5 = FormatUtils.dp(context, 5);
        setPadding(dp5, 0, dp5, 0);

        // 配置指定字体
        try {
            // Primary font for all nine text views; if loading or applying it throws, the catch
            // below tries a second asset.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/BarlowSemiCondensed-SemiBold.otf");
            etaHourValueView.setTypeface(typeface);
            etaMinuteValueView.setTypeface(typeface);
            edaValueView.setTypeface(typeface);
            tollInfoView.setTypeface(typeface);
            trafficLightView.setTypeface(typeface);
            edaUnitView.setTypeface(typeface);
            etaHourUnitView.setTypeface(typeface);
            etaMinuteUnitView.setTypeface(typeface);
            routeTagView.setTypeface(typeface);
        } catch (Exception e) {
            // 字体读取失败不崩溃，改用备用字体
            Logger2.e(TAG, "read font1 failed!" + e.getMessage());
            try {
                // Fallback font; if this also throws, the views keep their default typeface and
                // the view is still built.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/barlowsemicondensedbold.ttf");
                etaHourValueView.setTypeface(typeface);
                etaMinuteValueView.setTypeface(typeface);
                edaValueView.setTypeface(typeface);
                tollInfoView.setTypeface(typeface);
                trafficLightView.setTypeface(typeface);
                edaUnitView.setTypeface(typeface);
                etaHourUnitView.setTypeface(typeface);
                etaMinuteUnitView.setTypeface(typeface);
                routeTagView.setTypeface(typeface);
            } catch (Exception e1) {
                // 字体读取失败不崩溃
                Logger2.e(TAG, "read font2 failed!" + e1.getMessage());
            }

        }

    }

    /**
     * Measures the distance/toll row and the ETA row at their natural width and compares each,
     * plus 10dp, with maxWidth. If the distance row does not fit, it first sets smaller text and
     * 4dp margins, then measures again and hides the traffic-light text and icon if it is still
     * too wide. An ETA row that does not fit gets a shorter minute unit.
     */
    public void fitContentWidth(int maxWidth) {
        // UNSPECIFIED specs let the children report the width they want rather than the width they
        // have, which is what the fit checks below need.
        measureChild(edaTollParentView,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(etaParentView,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int dp10 = FormatUtils.dp(getContext(), 10);
        int spaceW = edaTollParentView.getMeasuredWidth() + dp10;
        // Example at 3x density (dp10 = 30px) with maxWidth 360: a measured row of 330 gives 360,
        // and since the check uses >=, the content is already shrunk at exact equality.
        if (spaceW >= maxWidth) {
            float selectedTextSize = 15;
            float unselectedTextSize = 12;

            float size = selectedTextSize;
            // 缩小字体试试
            edaValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            trafficLightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tollInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            edaUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize);
            int dp4 = FormatUtils.dp(getContext(), 4);

            MarginLayoutParams pm1 = (MarginLayoutParams) tollInfoView.getLayoutParams();
            pm1.leftMargin = dp4;
            tollInfoView.setLayoutParams(pm1);

            MarginLayoutParams pm2 = (MarginLayoutParams) trafficLightIconView.getLayoutParams();
            pm2.leftMargin = dp4;
            trafficLightIconView.setLayoutParams(pm2);

            // 再测试下
            measureChild(edaTollParentView,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The row is measured again because the text sizes and margins above changed its
            // width; hiding the traffic-light views is the last step taken.
            if (edaTollParentView.getMeasuredWidth() + dp10 >= maxWidth) {
                trafficLightView.setVisibility(View.GONE);
                trafficLightIconView.setVisibility(View.GONE);
            }
        }

        // Uses the ETA measurement taken at the start, since nothing in the shrink branch changes
        // that row.
        int etaW = etaParentView.getMeasuredWidth() + dp10;
        if (etaW > maxWidth) {
            // Replaces the minute unit with the single-character literal only when the ETA row is
            // wider than maxWidth (strictly greater, unlike the distance check).
            etaMinuteUnitView.setText("分");
        }

    }

    /**
     * Calls the superclass first, then stores the skin so a later setSelected reapplies colours
     * from the same theme.
     */
    @Override
    public void setSkin(@NonNull SkinTheme skin) {
        super.setSkin(skin);
        this.skin = skin;
        applyTheme(skin);
    }

    public final void applyTheme(SkinTheme skin) {
        // 字体颜色，图片资源
        int color = 0;
        int color1 = 0;
        Drawable backgroundDrawable = null;
        if (selected) {
            // 字体选中态颜色
            color = getSkinColor(skin.getValue("ful_nav_multi_route_text_selected"));
            // 红绿灯选中态颜色
            color1 = getSkinColor(skin.getValue("ful_nav_multi_route_traffic_light_color_selected"));
            // 标签选中态，背景
            backgroundDrawable = getSkinDrawable(skin.getValue("ful_nav_multi_route_tag_drawable"));
        } else {
            // 字体未选中态颜色
            color = getSkinColor(skin.getValue("ful_nav_multi_route_text"));
            // 红绿灯未选中态颜色
            color1 = getSkinColor(skin.getValue("ful_nav_multi_route_traffic_light_color"));
        }
        routeTagView.setTextColor(color);
        etaHourValueView.setTextColor(color);
        etaHourUnitView.setTextColor(color);
        etaMinuteValueView.setTextColor(color);
        etaMinuteUnitView.setTextColor(color);
        edaUnitView.setTextColor(color);
        edaValueView.setTextColor(color);
        trafficLightView.setTextColor(color);
        tollInfoView.setTextColor(color);

        // The same traffic-light drawable resource is used for every skin and state; only its tint
        // differs.
        Drawable day = getSkinDrawable(R.drawable.nav_multi_routes_traffic_light_day);
        // mutate gives this instance its own state, so tinting here does not change other items
        // that load the same resource.
        day.mutate();
        day.setTint(color1);
        trafficLightIconView.setImageDrawable(day);

        routeTagView.setBackground(backgroundDrawable);
    }

    /**
     * A null route only logs and returns, leaving the previous content. The idx value is used only
     * to mark index 0 as the current route.
     */
    public void bindRoute(RouteInfo route, int idx) {
        if (route == null) {
            Logger2.e(TAG, "setData route is null!");
            return;
        }
        // 路标
        String tag = route.tag;
        if (TextUtils.isEmpty(tag)) {
            routeTagView.setVisibility(GONE);
        } else {
            // For the first route, a tag that already contains "当前" is shown as is; otherwise the
            // string resource is used as a format pattern with the tag as its argument.
            if (idx == 0) {
                // 已含"当前"字样的路标不再加前缀
                if (tag.contains("当前")) {
                    routeTagView.setText(tag);
                } else {
                    String preffix = getContext().getString(R.string.nav_multi_route_current_route_tag_preffix);
                    routeTagView.setText(String.format(Locale.CHINA, preffix, tag));
                }
            } else {
                routeTagView.setText(tag);
            }
            routeTagView.setVisibility(VISIBLE);
        }

        // eda
        int edaValue = (int) route.edaDistance;
        edaValueView.setText(FormatUtils.formatEdaValue(edaValue));
        edaUnitView.setText(FormatUtils.formatEdaUnit(edaValue));

        // 红绿灯，现在是有就显示
        long trafficLights = route.trafficLights;
        // Zero or a negative count hides both the number and the icon; this visibility can be
        // overridden later by fitContentWidth hiding them for width.
        if (trafficLights > 0) {
            trafficLightView.setVisibility(VISIBLE);
            trafficLightIconView.setVisibility(VISIBLE);
            trafficLightView.setText(String.valueOf(trafficLights));
        } else {
            trafficLightView.setVisibility(GONE);
            trafficLightIconView.setVisibility(GONE);
        }

        // 过路费
        String toll = route.toll;
        // A null or empty toll hides the toll view; any other value is shown after a "¥" prefix
        // with no further formatting.
        if (TextUtils.isEmpty(toll)) {
            // 过路费为空，隐藏
            tollInfoView.setVisibility(GONE);
        } else {
            tollInfoView.setVisibility(VISIBLE);
            tollInfoView.setText("¥" + toll);
        }

        // eta，换算成分钟
        int etaMs = FormatUtils.toEtaMinutes(route.etaMinutes);

        // The minute views are made visible again first, because a previous bind of a whole-hour
        // ETA on this same view may have hidden them.
        etaMinuteValueView.setVisibility(VISIBLE);
        etaMinuteUnitView.setVisibility(VISIBLE);

        etaMinuteValueView.setText(FormatUtils.formatEtaValue(etaMs, true));
        etaMinuteUnitView.setText(FormatUtils.formatEtaUnit(getContext(), etaMs
                , true));

        // The value from toEtaMinutes is treated as minutes. For example, 125 shows both the hour
        // views and the minute views, while 120 (120 % 60 == 0) shows the hour views and hides the
        // minutes; 45 hides the hour views.
        if (etaMs >= 60) {
            etaHourValueView.setVisibility(VISIBLE);
            etaHourUnitView.setVisibility(VISIBLE);
            etaHourValueView.setText(FormatUtils.formatEtaValue(etaMs, false));
            etaHourUnitView.setText(FormatUtils.formatEtaUnit(getContext(), etaMs, false));
            // 小时为整数的，不显示分钟
            if (etaMs % 60 == 0) {
                etaMinuteValueView.setVisibility(GONE);
                etaMinuteUnitView.setVisibility(GONE);
            }
        } else {
            etaHourValueView.setVisibility(GONE);
            etaHourUnitView.setVisibility(GONE);
        }
    }

    /**
     * Maps the flag to NightSkin or DaySkin and goes through setSkin, so the skin field is updated
     * as well.
     */
    public void setDayNight(boolean isNigth) {
        setSkin(isNigth ? NightSkin.get() : DaySkin.get());
    }

    /**
     * This override only stores the flag and repaints; it does not call the superclass
     * setSelected, so the view's own selected state is not changed.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        applyTheme(skin);
    }
}
