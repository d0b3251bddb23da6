/*
 * Hosts up to two highway facility panels, service areas or charging stations, in a top slot and a
 * bottom slot, and sizes itself to a height limit. showFacilities rebuilds the panels from a list.
 * updateFacilities only refreshes distances on the panels built last time, so it relies on a prior
 * showFacilities. The container is visible only while highway display is enabled, not paused and
 * holding data. adjustItemsVisibility picks a board type and root height from the panel pair and
 * maxHeight. It reports that type through MapRegistry at most once per showFacilities call.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import java.util.ArrayList;

import navutil.Logger2;
import navutil.MapRegistry;
import navutil.ScreenUtil;
import navutil.Utils;

/**
 * 高速服务区/充电站信息板容器：顶部和底部各可透出一个服务区或充电站
 */
public class HighSpeedServiceChargeContainer extends RelativeLayout {

    public static final String TAG = "HighSpeedServiceChargeContainer";

    /**
     * Null only if construction got a null context, in which case the slot layouts stay null too.
     */
    public Context context;
    public ViewGroup rootView;
    public ViewGroup highSpeedTopLayout;
    public ViewGroup highSpeedBottomLayout;

    /**
     * 标识透出高速板的布局类型，默认是0，常量含义如下:
     * 11:双服务区，12:服务区+充电站，21:充电站+服务区，22:双充电站
     */
    public int boardType = 0;
    /**
     * Reset by showFacilities and set after the first report, so a later setMaxHeight that changes
     * the board type does not report again.
     */
    public boolean boardTypeReported = false;


    public HighSpeedServiceChargeContainer(@NonNull Context context) {
        this(context, null);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Null when a slot is empty; adjustItemsVisibility decides the board type from their runtime
     * classes.
     */
    public BaseHighSpeedView topView;
    public BaseHighSpeedView bottomView;
    /**
     * Height limit in dp; it starts unbounded, so every combination fits until setMaxHeight is
     * called.
     */
    public float maxHeight = Float.MAX_VALUE;
    public String sourceId;
    public int sourceType;
    public static final int SOURCE_TYPE_SERVICE = 1;
    public static final int SOURCE_TYPE_CHARGE = 2;

    /**
     * The three flags are combined in updateVisibility; each setter changes one and re-evaluates.
     */
    public boolean highwayEnabled;
    public boolean paused;
    public boolean hasData;

    /**
     * For empty data the container hides but the old panels stay in their slots until the next
     * non-empty call or hide.
     */
    public void showFacilities(ArrayList<NavHighwayFacility> data) {
        Logger2.log(TAG, "onShowHighwayFacility");

        if (coreutil.CollectionUtil.isEmpty(data) || context == null) {
            hasData = false;
            updateVisibility();
            Logger2.log(TAG, "show data is null");
            return;
        }

        //先清理数据
        highSpeedTopLayout.removeAllViews();
        highSpeedBottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        this.boardTypeReported = false;

        hasData = true;
        updateVisibility();
        // Only the first two entries are used; extra entries are ignored.
        if (data.size() >= 2) {
            NavHighwayFacility topNavHighwayFacility = data.get(0);
            NavHighwayFacility bottomNavHighwayFacility = data.get(1);
            if (topNavHighwayFacility != null && topNavHighwayFacility.getKind() > 0) {
                // Kind 1 builds a service panel and any other positive kind a charge panel; a null
                // entry or a kind of 0 or less leaves the slot empty.
                topView = topNavHighwayFacility.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                topView.bindFacility(topNavHighwayFacility, true);
                highSpeedTopLayout.addView(topView);
            }
            if (bottomNavHighwayFacility != null && bottomNavHighwayFacility.getKind() > 0) {
                bottomView = bottomNavHighwayFacility.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                bottomView.bindFacility(bottomNavHighwayFacility, false);
                highSpeedBottomLayout.addView(bottomView);
            }
        } else {
            // A lone facility goes to the bottom slot but is bound in top-board style, so
            // adjustItemsVisibility sizes it with the single-panel heights 89 or 65.
            NavHighwayFacility bottomNavHighwayFacility = data.get(0);
            if (bottomNavHighwayFacility != null && bottomNavHighwayFacility.getKind() > 0) {
                bottomView = bottomNavHighwayFacility.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                bottomView.bindFacility(bottomNavHighwayFacility, true);
                highSpeedBottomLayout.addView(bottomView);
            }
        }

        adjustItemsVisibility(true, "onShowHighwayFacility");
    }

    /**
     * Entry 0 goes to the top view and entry 1 to the bottom view when there are two entries,
     * otherwise entry 0 goes to the bottom view; no panels are created or removed here.
     */
    public void updateFacilities(ArrayList<NavHighwayFacility> data) {
        Logger2.log(TAG, "onUpdateHighwayFacility");
        if (coreutil.CollectionUtil.isEmpty(data)) {
            Logger2.log(TAG, "update data is null");
            return;
        }

        updateVisibility();
        if (data.size() >= 2) {
            NavHighwayFacility topNavHighwayFacility = data.get(0);
            NavHighwayFacility bottomNavHighwayFacility = data.get(1);
            if (topNavHighwayFacility != null && topView != null) {
                topView.updateDistance(topNavHighwayFacility.getRemanenDistance());
            }
            if (bottomNavHighwayFacility != null && bottomView != null) {
                bottomView.updateDistance(bottomNavHighwayFacility.getRemanenDistance());
            }
        } else {
            NavHighwayFacility bottomNavHighwayFacility = data.get(0);
            if (bottomNavHighwayFacility != null && bottomView != null) {
                bottomView.updateDistance(bottomNavHighwayFacility.getRemanenDistance());
            }
        }
    }

    /**
     * Because hasData is cleared, later setPaused or setHighwayEnabled calls keep the container
     * hidden until showFacilities supplies data again.
     */
    public void hide() {
        Logger2.log(TAG, "onHideHighwayFacility");
        hasData = false;
        highSpeedTopLayout.removeAllViews();
        highSpeedBottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        setVisibility(GONE);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateVisibility();
    }

    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // Inflating into this container attaches the layout directly, so findViewById searches its
        // own children.
        inflate(context, R.layout.didi_driver_navi_full_high_speed_service_charge_container, this);
        rootView = findViewById(R.id.root_view);
        highSpeedTopLayout = findViewById(R.id.high_speed_top_layout);
        highSpeedBottomLayout = findViewById(R.id.high_speed_bottom_layout);
    }

    public final void updateVisibility() {
        if (!(highwayEnabled && !paused && hasData)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Subtracts the container's own vertical margins, converted from px to dp. For example, a
     * limit of 200 with 16 px + 16 px margins at density 2 gives 184. Panels are re-laid out only
     * when the value changes and data is present.
     */
    public void setMaxHeight(String callTag, float maxHeight) {
        float realHeight = maxHeight - 0;
        RelativeLayout.LayoutParams params = (LayoutParams) this.getLayoutParams();
        if (params != null) {
            realHeight = realHeight - ScreenUtil.pxToDp(getContext(), (params.topMargin + params.bottomMargin));
        }
        if (Float.compare(this.maxHeight, realHeight) != 0) {
            this.maxHeight = realHeight;
            if (hasData) {
                adjustItemsVisibility(true, callTag + "-setMaxHeight");
            }
        }
    }


    /**
     * Recomputes the board type from scratch. For example, two service panels with maxHeight 120:
     * 151 > 120 but 89 fits, so computeHeight hides the bottom slot, shows the top one at 89 dp
     * and sets boardType 1.
     */
    public final void adjustItemsVisibility(boolean withLog, String from) {
        boardType = 0;
        float resHeight = 0;
        if (topView != null && bottomView != null) {
            if (topView instanceof HighSpeedServiceView && bottomView instanceof HighSpeedServiceView) {
                this.boardType = 11;
                resHeight = computeHeight(HEIGHT_SERVICE_SERVICE, HEIGHT_SERVICE_BOTTOM);
            } else if (topView instanceof HighSpeedChargeView && bottomView instanceof HighSpeedChargeView) {
                this.boardType = 22;
                resHeight = computeHeight(HEIGHT_CHARGE_CHARGE, HEIGHT_65);
            } else if (topView instanceof HighSpeedServiceView && bottomView instanceof HighSpeedChargeView) {
                this.boardType = 12;
                resHeight = computeHeight(HEIGHT_SERVICE_CHARGE_TOP, HEIGHT_SERVICE_BOTTOM);
            } else if (topView instanceof HighSpeedChargeView && bottomView instanceof HighSpeedServiceView) {
                this.boardType = 21;
                resHeight = computeHeight(HEIGHT_CHARGE_SERVICE_TOP, HEIGHT_65);
            }
        } else if (topView == null && bottomView == null) {
            // With no panels resHeight stays 0, so the root height below collapses to 0.
            highSpeedTopLayout.setVisibility(GONE);
            highSpeedBottomLayout.setVisibility(GONE);
        } else if (bottomView == null) {
            // 这个时候不透出高速板
            highSpeedTopLayout.setVisibility(GONE);
            highSpeedBottomLayout.setVisibility(GONE);
        } else {
            // A lone bottom panel uses 89 dp for a service area or 65 dp for a charging station,
            // and is dropped entirely if that exceeds maxHeight.
            highSpeedTopLayout.setVisibility(GONE);
            if (bottomView instanceof HighSpeedServiceView) {
                this.boardType = 1;
                resHeight = HEIGHT_SERVICE_BOTTOM;
            } else if (bottomView instanceof HighSpeedChargeView) {
                this.boardType = 2;
                resHeight = HEIGHT_65;
            }

            if (resHeight != 0 && resHeight > this.maxHeight) {
                highSpeedBottomLayout.setVisibility(GONE);
                this.boardType = 0;
                resHeight = 0;
            } else {
                highSpeedBottomLayout.setVisibility(VISIBLE);
            }
        }

        // resHeight cannot be negative here, so the root height is always rewritten; 0 collapses
        // the board.
        if (resHeight >= 0) {
            RelativeLayout.LayoutParams rootViewParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            rootViewParams.height = Utils.dip2px(context, resHeight);
            rootView.setLayoutParams(rootViewParams);
        }

        // Board type 0 means nothing shown, which is never reported.
        if (!this.boardTypeReported && this.boardType != 0) {
            MapRegistry.reportBoardType(sourceId, sourceType, boardType);
            this.boardTypeReported = true;
        }

        if (withLog) {
            Logger2.log(TAG, "adjustItemsVisibility "
                    + " source:" + from
                    + ", height:" + resHeight
                    + ", maxHeight:" + maxHeight
                    + ", topView:" + (this.topView != null ? this.topView.getClass().getSimpleName() : "null")
                    + ", bottomView:" + (this.bottomView != null ? this.bottomView.getClass().getSimpleName() : "null")
                    + ", boardType:" + this.boardType);
        }
    }

    /**
     * 按最大高度决定上下布局的显示，返回高速板高度:
     * topHeight超限且bottomHeight超限: 0, 不显示高速板
     * topHeight超限，bottomHeight未超限: 只显示顶部布局，返回bottomHeight
     * topHeight未超限: 上下布局都显示，返回topHeight
     */
    public final float computeHeight(float topHeight, float bottomHeight) {
        // The slots are null only when initView received a null context.
        if (highSpeedTopLayout == null || highSpeedBottomLayout == null) {
            // 无高速板，不透出地图
            this.boardType = 0;
            return 0;
        }

        if (topHeight > this.maxHeight) {
            highSpeedBottomLayout.setVisibility(View.GONE);
            if (bottomHeight > this.maxHeight) {
                highSpeedTopLayout.setVisibility(View.GONE);
                // 无高速板，不透出地图
                topHeight = 0;
                this.boardType = 0;
            } else {
                highSpeedTopLayout.setVisibility(View.VISIBLE);
                topHeight = bottomHeight;
                this.boardType = topView instanceof HighSpeedServiceView ? 1 : (topView instanceof HighSpeedChargeView ? 2 : this.boardType);
            }
        } else {
            highSpeedTopLayout.setVisibility(View.VISIBLE);
            highSpeedBottomLayout.setVisibility(View.VISIBLE);
        }
        return topHeight;
    }

    /**
     * Input code 1 maps to SOURCE_TYPE_SERVICE and 4 to SOURCE_TYPE_CHARGE; any other code keeps
     * the previous sourceType. Both values go into the board type report.
     */
    public void setSource(String sourceId, int sourceType) {
        this.sourceId = sourceId;
        if (sourceType == 1) {
            this.sourceType = SOURCE_TYPE_SERVICE;
        } else if (sourceType == 4) {
            this.sourceType = SOURCE_TYPE_CHARGE;
        }
    }

    public void setHighwayEnabled(boolean enable) {
        this.highwayEnabled = enable;
        updateVisibility();
    }

    /**
     * Root heights in dp for each board combination, converted with dip2px in
     * adjustItemsVisibility; the two-panel values are tried first and the single-panel 89 or 65 is
     * the fallback.
     */
    public static final float HEIGHT_SERVICE_SERVICE = 151;
    public static final float HEIGHT_SERVICE_CHARGE_TOP = 122;
    public static final float HEIGHT_CHARGE_SERVICE_TOP = 127;
    public static final float HEIGHT_CHARGE_CHARGE = 98;
    public static final float HEIGHT_SERVICE_BOTTOM = 89;
    public static final float HEIGHT_70 = 70;
    public static final float HEIGHT_65 = 65;
    public static final float HEIGHT_41 = 41;
    public static final float DEFAULT_MAX_HEIGHT = Float.MAX_VALUE;
    public static final int BOARD_TYPE_CHARGE = 2;

}
