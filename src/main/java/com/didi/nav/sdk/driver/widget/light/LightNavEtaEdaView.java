/*
 * Renders a navigation summary row as styled text spans and decides which parts fit in the
 * measured width; the parts are remaining distance (EDA), remaining time (ETA), arrival time and
 * traffic-light count. updateEtaEda and setLightCount rebuild their text and store an estimated
 * pixel width for each part. onMeasure stores the available width, and updateVisibility compares
 * running sums against it to hide lower-priority parts. A one-minute CountDownTimer re-runs
 * updateEtaEda with the last stored values; attaching to and detaching from the window start and
 * cancel it. setDefaultEtaEda swaps the whole row for a single message view.
 */
package com.didi.nav.sdk.driver.widget.light;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import navcore.DimensUtils;
import navcore.Logger2;
import navcore.TimeFormatUtils;

import skin.SkinConfig;
import skin.SkinManager;

public class LightNavEtaEdaView extends SkinRelativeLayout {

    public static final String LOG_TAG = "LightNavEtaEdaView";

    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_LIGHT = 1;

    /**
     * Starts as the SkinManager default and is replaced by setSkinConfig; while it is null,
     * applySkinColors skips both the recoloring and the text rebuild.
     */
    public SkinConfig skinConfig;


    public final String arriveSuffix = " 到达";

    public SpannableStringBuilder edaBuilder;
    public SpannableStringBuilder etaBuilder;
    public SpannableStringBuilder arriveBuilder;
    public SpannableStringBuilder lightBuilder;

    /**
     * Kept together with edaValue so the refresh timer and applySkinColors can rebuild the text
     * from the last input.
     */
    public int etaSeconds;

    public TextView etaView;
    public TextView edaView;
    public TextView lightCountView;
    public TextView arriveView;
    public TextView defaultView;
    public LinearLayout etaEdaContainer;

    /**
     * Created once in startRefreshTimer and reused; it restarts itself from onFinish, so it loops
     * until cancelled on detach.
     */
    public CountDownTimer refreshTimer;
    public int edaValue;
    /**
     * Zero until the first onMeasure, and updateVisibility does nothing while it is zero.
     */
    public int containerWidth;
    public int widgetMargin;
    /**
     * Three values from one 15dp conversion: index 0 is the gap counted per separating space,
     * index 1 the per-character width and index 2 the per-digit width used in every width
     * estimate.
     */
    public int[] spacingValues;
    public int segmentPadding;
    public int charWidth;
    public int digitWidth;
    /**
     * These are estimated widths, not measured ones; each is reset and recomputed when its text is
     * rebuilt, and updateVisibility waits until all four are nonzero.
     */
    public int etaWidth;
    public int edaWidth;
    public int lightCntWidth;
    public int arvTimeWidth;
    public int lightCount;
    /**
     * Wall-clock time of the last updateEtaEda call; the timer skips its rebuild if an update
     * happened within the previous 55 seconds.
     */
    public long lastUpdateTime;
    /**
     * Stays -1 until setLightOptions(1) is called; any value other than 1 selects the default
     * layout rules, which never change arriveView's visibility.
     */
    public int sceneType;


    public LightNavEtaEdaView(Context context) {
        this(context, null);
    }

    public LightNavEtaEdaView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LightNavEtaEdaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.skinConfig = SkinManager.getDefaultConfig();
        this.edaBuilder = new SpannableStringBuilder();
        this.etaBuilder = new SpannableStringBuilder();
        this.arriveBuilder = new SpannableStringBuilder();
        this.lightBuilder = new SpannableStringBuilder();
        this.etaView = null;
        this.edaView = null;
        this.lightCountView = null;
        this.arriveView = null;
        this.defaultView = null;
        this.etaEdaContainer = null;
        this.containerWidth = 0;
        this.widgetMargin = DimensUtils.dpToPx(getContext(), 10.0f);
        this.spacingValues = DimensUtils.dpToPxArray(getContext(), 15.0f);
        this.segmentPadding = spacingValues[0];
        this.charWidth = spacingValues[1];
        this.digitWidth = spacingValues[2];
        this.etaWidth = 0;
        this.edaWidth = 0;
        this.lightCntWidth = 0;
        this.arvTimeWidth = 0;
        this.lastUpdateTime = 0L;
        this.sceneType = -1;
        // Must run after the builders and spacing values are set, because it ends with
        // applySkinColors, which calls updateEtaEda(0, 0) and reads them.
        initViews();
    }


    /**
     * True only when the fallback view is visible and its text equals this exact failure message;
     * any other message passed to setDefaultEtaEda gives false.
     */
    public boolean isErrorShown() {
        return this.defaultView.getVisibility() == VISIBLE
                && this.defaultView.getText().equals("获取数据失败，请稍后重试");
    }

    /**
     * lightCount is stored apart from the text because a count of zero keeps the view hidden even
     * when it would fit.
     */
    public void setLightCount(int count) {
        this.lightCount = count;
        this.lightBuilder.clear();
        this.lightCntWidth = 0;
        this.lightBuilder.append(String.valueOf(count));
        this.lightBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, this.lightBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Flag 33 here and below equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after a
        // span does not inherit its style.
        this.lightBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, this.lightBuilder.length(), 33);
        this.lightCountView.setText(this.lightBuilder);
        // Counts the digits plus two extra digit widths and 3dp; for a count of 12 this gives
        // digitWidth * 4 + 3dp.
        this.lightCntWidth = (digitWidth * (String.valueOf(count).length() + 2)) + DimensUtils.dpToPx(getContext(), 3.0f);
        updateVisibility();
    }

    private int resolveColor(int res) {
        return getContext().getResources().getColor(res);
    }


    /**
     * Binds the inflated children before the timer and skin code run, because every other method
     * dereferences these fields.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.light_nav_eta_eda_view, this);
        this.etaView = (TextView) findViewById(R.id.navEtaTextView);
        this.edaView = (TextView) findViewById(R.id.navEdaTextView);
        this.lightCountView = (TextView) findViewById(R.id.navRouteLightCnt);
        this.arriveView = (TextView) findViewById(R.id.navArvTimeTextView);
        this.defaultView = (TextView) findViewById(R.id.navDefaultEtaEda);
        this.etaEdaContainer = (LinearLayout) findViewById(R.id.lightNavEtaEdaContainer);
        startRefreshTimer();
        applySkinColors();
    }

    public String getEDAText() {
        return this.edaView.getText().toString();
    }

    /**
     * Rebuilds three texts in order: ETA, then arrival time derived from etaSeconds, then EDA. It
     * resets the width estimates first so each one reflects only the new text, and ends by
     * re-evaluating which views fit.
     */
    public void updateEtaEda(int eta, int eda) {
        this.etaSeconds = eta;
        this.etaBuilder.clear();
        this.etaWidth = 0;
        this.edaWidth = 0;
        this.arvTimeWidth = 0;
        this.lastUpdateTime = System.currentTimeMillis();
        appendEtaSegment(eta, 0, false);
        // Uses a second, minutes-part segment only when ETA exceeds a minute with a remainder: eta
        // 150 gives two segments because 150 % 60 = 30, while eta 120 or 45 gives one.
        if (eta > 60 && eta % 60 > 0) {
            this.etaBuilder.append(" ");
            this.etaWidth += segmentPadding;
            appendEtaSegment(eta, this.etaBuilder.length(), true);
        }
        this.etaView.setText(this.etaBuilder);
        // The formatter returns two parts, a leading text and a unit; an empty leading text gets
        // no color span and no separating space.
        String[] arriveTimeParts = TimeFormatUtils.splitEtaText("", this.etaSeconds);
        String arrivedText = arriveTimeParts[0];
        String arrivedUnit = arriveTimeParts[1];


        this.arriveBuilder.clear();
        this.arriveBuilder.append(arrivedText);
        if (!TextUtils.isEmpty(arrivedText)) {
            this.arriveBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, this.arriveBuilder.length(), 33);
            this.arriveBuilder.append(" ");
            this.arvTimeWidth += segmentPadding;
        }
        int unitStart = this.arriveBuilder.length();
        this.arriveBuilder.append(arrivedUnit);
        this.arriveBuilder.setSpan(new StyleSpan(Typeface.BOLD), unitStart, this.arriveBuilder.length(), 33);
        this.arriveBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), unitStart, this.arriveBuilder.length(), 33);
        this.arriveBuilder.append(arriveSuffix);
        // Adds charWidth for each character of the leading text plus three more, digitWidth for
        // each unit character and one segmentPadding, on top of the padding already added when the
        // leading text is non-empty.
        this.arvTimeWidth += (charWidth * (arrivedText.length() + 3)) + (digitWidth * arrivedUnit.length()) + segmentPadding;
        this.arriveView.setText(this.arriveBuilder);


        this.edaValue = eda;
        this.edaBuilder.clear();
        String numberText = TimeFormatUtils.formatEdaNumber(eda);
        String unitText = TimeFormatUtils.formatEdaUnit(eda);
        int edaStart = this.edaBuilder.length();
        this.edaBuilder.append(numberText);
        this.edaBuilder.setSpan(new StyleSpan(Typeface.BOLD), edaStart, this.edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span starts at 0 while the bold span starts at edaStart; both cover the same
        // range because the builder was just cleared, so edaStart is 0.
        this.edaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, this.edaBuilder.length(), 33);
        this.edaBuilder.append(" ");
        this.edaBuilder.append(unitText);

        // Number characters are counted at digitWidth and unit characters at charWidth, plus one
        // segmentPadding for the space between them.
        this.edaWidth = (this.digitWidth * numberText.length()) + (this.charWidth * unitText.length()) + this.segmentPadding;
        this.edaView.setText(this.edaBuilder);
        updateVisibility();
    }

    /**
     * Appends number, space and unit for one ETA segment; callers pass the builder's current
     * length as start, so the spans cover only this segment's number, and the segment's width is
     * added to etaWidth.
     */
    private void appendEtaSegment(int seconds, int start, boolean isMinutesPart) {
        String numberText = TimeFormatUtils.formatEtaNumber(seconds, isMinutesPart);
        this.etaBuilder.append(numberText);
        this.etaBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, this.etaBuilder.length(), 33);
        this.etaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), start, this.etaBuilder.length(), 33);
        this.etaBuilder.append(" ");
        String unitText = TimeFormatUtils.formatEtaUnit(getContext(), seconds, isMinutesPart);
        this.etaWidth += (this.digitWidth * numberText.length()) + (this.charWidth * unitText.length()) + this.segmentPadding;
        this.etaBuilder.append(unitText);
    }

    private void startRefreshTimer() {
        if (this.refreshTimer == null) {
            // 每分钟重新计算一次文案，若最近刚更新过则跳过
            this.refreshTimer = (new CountDownTimer(60000L, 1000L) {
                @Override
                public void onFinish() {
                    // Rebuilds only when no update arrived in the last 55 seconds, so a fresh
                    // updateEtaEda from outside is not repeated by the timer.
                    if (System.currentTimeMillis() - LightNavEtaEdaView.this.lastUpdateTime >= 55000L) {
                        LightNavEtaEdaView.this.updateEtaEda(LightNavEtaEdaView.this.etaSeconds, LightNavEtaEdaView.this.edaValue);
                    }
                    // Restarting here turns the one-shot countdown into a repeating one-minute
                    // cycle.
                    LightNavEtaEdaView.this.refreshTimer.start();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            });
        }
        this.refreshTimer.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown from a full minute after it was cancelled on detach.
        if (this.refreshTimer != null) {
            this.refreshTimer.start();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only records the width; visibility is recomputed on the next updateEtaEda or
        // setLightCount, not here.
        this.containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 宽度不足时按优先级依次隐藏控件
    private void updateVisibility() {
        // Does nothing until the view is measured and both setLightCount and updateEtaEda have
        // produced nonzero widths; when it does run, it also replaces any message from
        // setDefaultEtaEda with the row.
        if (this.containerWidth != 0 && this.lightCntWidth != 0 && this.edaWidth != 0 && this.etaWidth != 0 && this.arvTimeWidth != 0) {
            this.defaultView.setVisibility(GONE);
            this.etaEdaContainer.setVisibility(VISIBLE);
            Logger2.debug("LightNavEtaEdaView", "curScene:" + this.sceneType + ", containerWidth:" + this.containerWidth + ", edaWidth:" + this.edaWidth + ", etaWidth:" + this.etaWidth + ", lightCntWidth:" + this.lightCntWidth + ", arvTimeWidth:" + this.arvTimeWidth + ", widgetMargin:" + this.widgetMargin);
            // In the light scene the priority is EDA, then ETA, then arrival time, then light
            // count, each with widgetMargin before it. For example, width 300, eda 80, eta 100,
            // arrival 90 and margin 20 give 80+20+100+20+90 = 310 > 300, so only EDA and ETA stay
            // visible.
            if (this.sceneType == 1) {
                if (this.edaWidth > this.containerWidth) {
                    this.edaView.setVisibility(VISIBLE);
                    this.etaView.setVisibility(GONE);
                    this.lightCountView.setVisibility(GONE);
                    this.arriveView.setVisibility(GONE);
                } else if (this.edaWidth + this.widgetMargin + this.etaWidth > this.containerWidth) {
                    this.edaView.setVisibility(VISIBLE);
                    this.etaView.setVisibility(GONE);
                    this.lightCountView.setVisibility(GONE);
                    this.arriveView.setVisibility(GONE);
                } else {
                    if (this.edaWidth + this.widgetMargin + this.etaWidth + this.widgetMargin + this.arvTimeWidth > this.containerWidth) {
                        this.edaView.setVisibility(VISIBLE);
                        this.etaView.setVisibility(VISIBLE);
                        this.lightCountView.setVisibility(GONE);
                        this.arriveView.setVisibility(GONE);
                        return;
                    }


                    // Even when everything fits, the light count is shown only if lightCount > 0.
                    if (this.edaWidth + this.widgetMargin + this.etaWidth + this.widgetMargin + this.arvTimeWidth + this.widgetMargin + this.lightCntWidth > this.containerWidth) {
                        this.edaView.setVisibility(VISIBLE);
                        this.etaView.setVisibility(VISIBLE);
                        this.lightCountView.setVisibility(GONE);
                        this.arriveView.setVisibility(VISIBLE);
                    } else {

                        this.edaView.setVisibility(VISIBLE);
                        this.etaView.setVisibility(VISIBLE);
                        if (this.lightCount > 0) {
                            this.lightCountView.setVisibility(VISIBLE);
                        } else {
                            this.lightCountView.setVisibility(GONE);
                        }
                        this.arriveView.setVisibility(VISIBLE);
                    }
                }

            } else {

                // In the default scene the priority is EDA, then ETA, then light count, and
                // arriveView keeps whatever visibility it had.
                if (this.edaWidth > this.containerWidth) {
                    this.edaView.setVisibility(VISIBLE);
                    this.etaView.setVisibility(GONE);
                    this.lightCountView.setVisibility(GONE);
                } else if (this.edaWidth + this.widgetMargin + this.etaWidth > this.containerWidth) {
                    this.edaView.setVisibility(VISIBLE);
                    this.etaView.setVisibility(GONE);
                    this.lightCountView.setVisibility(GONE);
                } else {
                    if (this.edaWidth + this.widgetMargin + this.etaWidth + this.widgetMargin + this.lightCntWidth > this.containerWidth) {
                        this.edaView.setVisibility(VISIBLE);
                        this.etaView.setVisibility(VISIBLE);
                        this.lightCountView.setVisibility(GONE);
                    } else {
                        this.edaView.setVisibility(VISIBLE);
                        this.etaView.setVisibility(VISIBLE);
                        if (this.lightCount > 0) {
                            this.lightCountView.setVisibility(VISIBLE);

                        } else {
                            this.lightCountView.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    private void applySkinColors() {
        if (this.skinConfig == null) {
            return;
        }
        this.etaView.setTextColor(resolveColor(this.skinConfig.getColor("etaEdaTextColor")));
        this.edaView.setTextColor(resolveColor(this.skinConfig.getColor("etaEdaTextColor")));
        // Rebuilding after setting the colors repaints the spans; during construction this same
        // call produces the initial text with zero ETA and EDA.
        updateEtaEda(this.etaSeconds, this.edaValue);
    }

    @Override
    public void setSkinConfig(@NonNull SkinConfig skinConfig) {
        super.setSkinConfig(skinConfig);
        this.skinConfig = skinConfig;
        applySkinColors();
    }

    /**
     * Hides the whole ETA/EDA row behind one message; the next updateVisibility call that passes
     * its width check shows the row again.
     */
    public void setDefaultEtaEda(String errorMsg) {
        this.defaultView.setText(errorMsg);
        this.defaultView.setVisibility(VISIBLE);
        this.etaEdaContainer.setVisibility(GONE);
    }

    /**
     * Only scene 1 is accepted; other values leave sceneType and arriveView unchanged, so this
     * method cannot switch back out of the light scene.
     */
    public void setLightOptions(int scene) {
        if (scene == 1) {
            this.arriveView.setVisibility(VISIBLE);
            this.sceneType = scene;
        }
    }


}
