/*
 * Builds the overview card: a notice line above a row of NavMultiRouteItemView columns, one per
 * route. setRoutes sets the notice text and may shrink it, registers the list under its query id,
 * creates equal-weight item views, and selects index 0. selectRoute marks one item as selected and
 * refits every item to its share of the screen width. setDayNight stores nightMode so items
 * created later get the same skin, and setSkin passes the theme on to each existing item. Clicks
 * on items go to the optional OnItemClickListener with the index and route.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import route.RouteInfo;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.sdk.util.ScreenUtils;

import java.util.List;

import collection.CollectionUtils;

import util.FormatUtils;
import util.Logger2;
import util.MapRegistry;

import theme.DaySkin;
import theme.NightSkin;
import theme.SkinTheme;

public class NavOverviewMultiRouteCardView extends SkinLinearLayout {

    public static final String TAG = "NavOverviewMultiRouteVi";

    public final View noticeBackgroundView;
    public final LinearLayout routesContainer;
    public final TextView noticeTextView;
    public final ImageView noticeIconView;

    public boolean nightMode = false;

    public NavOverviewMultiRouteCardView(Context context) {
        this(context, null);
    }

    public NavOverviewMultiRouteCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavOverviewMultiRouteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.nav_overview_multi_routes_view, this, true);
        setOrientation(LinearLayout.VERTICAL);

        noticeBackgroundView = findViewById(R.id.fl_notice_view_bg);

        routesContainer = findViewById(R.id.rv_multi_routes_content);

        // Clears any children the layout put in the container, so it holds only
        // NavMultiRouteItemView instances; setSkin and selectRoute cast every child to that type.
        routesContainer.removeAllViews();

        // 文字提示信息
        noticeTextView = findViewById(R.id.tv_multi_routes_notice);
        noticeIconView = findViewById(R.id.iv_notice);

        // The card sets RelativeLayout params aligned to the bottom on itself; they take effect
        // when its parent is a RelativeLayout.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        setLayoutParams(rp);

    }

    @Override
    public void setSkin(@NonNull SkinTheme skin) {
        super.setSkin(skin);

        // Passes the theme to each item so the route columns change together with the notice area.
        int childCount = routesContainer.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            NavMultiRouteItemView itemView = (NavMultiRouteItemView) routesContainer.getChildAt(idx);
            itemView.setSkin(skin);
        }

        // 字体颜色
        int color = getSkinColor(skin.getValue("ful_nav_multi_route_notice_txt_color"));
        Drawable drawable = getSkinDrawable(skin.getValue("ful_nav_multi_route_notice_img"));
        Drawable bgDrawable = getSkinDrawable(skin.getValue("ful_nav_multi_route_notice_view_bg"));
        Drawable bgDrawabl1 = getSkinDrawable(skin.getValue("ful_nav_multi_route_content_view_bg"));

        noticeTextView.setTextColor(color);
        noticeIconView.setImageDrawable(drawable);
        noticeBackgroundView.setBackground(bgDrawable);
        routesContainer.setBackground(bgDrawabl1);
    }

    public interface OnItemClickListener {
        void onItemClick(final int idx, final RouteInfo routeInfo);
    }

    @Nullable
    public OnItemClickListener itemClickListener = null;

    /**
     * The clicked view is not used; with no listener set, the click is ignored.
     */
    public final void onRouteClick(final int idx, final RouteInfo routeInfo, View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(idx, routeInfo);
        }
    }

    public final void selectRoute(final int idx) {
        int childCount = routesContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            NavMultiRouteItemView itemView = (NavMultiRouteItemView) routesContainer.getChildAt(i);
            itemView.setSelected(idx == i);
            // Each item's width limit is the screen width divided equally, e.g. 1080px over 3
            // routes gives 360px. The division is inside the loop, so an empty container never
            // divides by zero.
            int width = ScreenUtils.getScreenWidth(getContext()) / childCount;
            itemView.fitContentWidth(width);
        }
    }

    /**
     * @param routes        路线列表
     * @param routesQueryId 缓存路线结果所用的 id
     */
    public void setRoutes(List<? extends RouteInfo> routes, final String routesQueryId) {
        // A null or empty list only logs and returns, leaving the previous routes and notice on
        // screen.
        if (CollectionUtils.isEmpty(routes)) {
            Logger2.e(TAG, "setRoutes routes is empty!");
            return;
        }

        String noticeText = "";
        // With more than one route the notice uses the multi-route text; with exactly one route it
        // uses the single-route text.
        if (routes.size() > 1) {
            noticeText = getContext().getString(R.string.nav_overview_multi_route_card_tips);
        } else {
            noticeText = getContext().getString(R.string.nav_overview_multi_route_card_tips_one_route);
        }

        noticeTextView.setText(noticeText);

        // The available text width is the screen width minus 54dp, e.g. 1080px at 3x density gives
        // 1080 - 162 = 918px. StaticLayout measures the notice with the text view's current paint
        // against that width.
        int calc = ScreenUtils.getScreenWidth(getContext()) - FormatUtils.dp(getContext(), 54);

        StaticLayout layout = StaticLayout.Builder.obtain(noticeText,
                        0, noticeText.length(), noticeTextView.getPaint(), calc)
                .build();

        // If the notice would wrap onto a second line, the text is reduced to 13dip.
        if (layout.getLineCount() > 1) {
            // 缩小字体试试
            noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

        // 按查询 id 存起来
        MapRegistry.register(routesQueryId, routes);

        // Old items are removed before rebuilding, so each call shows only the new list.
        routesContainer.removeAllViews();
        for (int idx = 0; idx < routes.size(); idx++) {
            final RouteInfo route = routes.get(idx);


            // A width of 0 with weight 1 splits the row equally among the routes, which matches
            // the per-item width used in selectRoute.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;

            NavMultiRouteItemView itemView = new NavMultiRouteItemView(getContext());
            itemView.bindRoute(route, idx);
            // Binding happens before theming; the item starts unselected here, and selectRoute(0)
            // after the loop then gives the first item its selected colours and fits every item's
            // width.
            itemView.setDayNight(nightMode);
            // A separate final copy is needed because the loop variable changes and a lambda can
            // only capture effectively final values.
            final int itemIdx = idx;
            itemView.setOnClickListener(view -> onRouteClick(itemIdx, route, view));

            routesContainer.addView(itemView, lp);
        }

        // 默认选中第一条，并按宽度调整内容
        selectRoute(0);
    }

    public void onSkinChanged(@NonNull skin.MapSkin skin) {
        setDayNight(skin.isNight());
    }

    public void setDayNight(boolean isNight) {
        // Stored so items built by a later setRoutes call use the same day or night skin.
        this.nightMode = isNight;
        setSkin(isNight ? NightSkin.get() : DaySkin.get());
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
