/*
 * Shows a live status check as a list of check items, driven by local broadcasts. On creation it
 * binds views, listens for begin, result and timeout actions and asks StateDetectManager to
 * refresh. Each broadcast becomes an empty message for the handler, whose callback is built with
 * this activity. setupList must run first, since it builds the adapter that showSubItems,
 * showWarningResult and showFinalOk update. The back key and title actions stay locked from
 * setupList until showFinalOk, and online-state changes or a flagged resume trigger another
 * refresh.
 */
package com.didi.sdk.business.statedetect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.CountDownFormatter;

/**
 * 状态检测界面
 */

public class StateDetectActivity extends BaseRawActivity implements OnlineStateServiceProvider.StateListener {

    /**
     * Message codes for the handler; the receiver maps the three detect broadcasts onto begin,
     * result and timeout.
     */
    private static final int MSG_DETECT_BEGIN = 1;
    private static final int MSG_DETECT_RESULT = 2;
    private static final int MSG_DETECT_WARNING = 3;
    private static final int MSG_DETECT_TIMEOUT = 5;

    /**
     * Code posted after each adapter item update in showSubItems and showWarningResult.
     */
    private static final int MSG_REFRESH_LIST = 999;


    /**
     * One-shot flag read in onResume: when set, the next resume triggers a refresh and clears it.
     */
    private boolean needRefreshOnResume = false;
    private RelativeLayout ingHeaderLayout;
    private RelativeLayout resultLayout;
    private View resultIcon;
    private TextView resultText;
    private TextView bottomText;

    private RecyclerView detectRecycler;
    /**
     * Null until setupList creates it; the show methods use it directly, so they rely on setupList
     * having run.
     */
    DetectAdapter adapter;
    StateDetectResult detectResult;
    /**
     * True while a check runs; onBackPressed then ignores the back key and the title bar has no
     * left or right view.
     */
    private boolean backLocked = false;


    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        context.startActivity(intent);
    }


    /**
     * Turns each known detect broadcast into an empty handler message so the work runs through the
     * handler's callback rather than inside onReceive; null intents and other actions are dropped.
     */
    private BroadcastReceiver detectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("ride.intent.action.detect.begin".equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_BEGIN);
            } else if ("ride.intent.action.detect.result".equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_RESULT);
            } else if ("ride.intent.action.detect.timeout".equals(action)) {
                handler.sendEmptyMessage(MSG_DETECT_TIMEOUT);
            }
        }
    };


    /**
     * Bound to the looper of the thread that creates the activity; messages go to a
     * DetectHandlerCallback built with this activity.
     */
    Handler handler = new Handler(new DetectHandlerCallback(this));

    /**
     * 设置列表
     */
    final void setupList() {
        // Switches to the in-progress header before any result arrives.
        showDetectingHeader();
        // Uses the manager's cached result, whose mData must be non-null because its item list
        // seeds the adapter.
        detectResult = StateDetectManager.getInstance().getCachedResult();
        DetectLayoutManager layoutManager = new DetectLayoutManager(this, this);
        detectRecycler.setLayoutManager(layoutManager);
        adapter = new DetectAdapter(this, detectResult.mData.mSubItems);
        // Clears leftover child views before the new adapter is attached.
        detectRecycler.removeAllViews();
        detectRecycler.setAdapter(adapter);
        // Bottom text comes from config key check_driver_status_bottom and keeps its layout
        // default when that value is empty.
        String bottomDes = AppConfig.getInstance().getConfig().getString("check_driver_status_bottom");
        if (!CountDownFormatter.isEmpty((CharSequence) bottomDes)) {
            bottomText.setText(bottomDes);
        }
        // Locks back navigation until showFinalOk unlocks it.
        setBackLocked(true);
    }

    /**
      检测子项
     */
    final void showSubItems() {
        AppLogger.getInstance().info("showSubItemsState");
        // Takes the latest result rather than the cached one, then pushes its items into the
        // existing adapter.
        detectResult = StateDetectManager.getInstance().getLatestResult();
        adapter.updateItems(detectResult.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

    /**
      NG
     */
    final void showWarningResult() {
        // Replaces detectResult before showResultLayout so the icon and summary reflect the
        // warning result.
        detectResult = StateDetectManager.getInstance().getWarningResult();
        showResultLayout();
        adapter.updateItems(detectResult.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
        AppLogger.getInstance().info("showFinalWarning");
    }

    /**
      最终结果OK
     */
    final void showFinalOk() {
        // Keeps the current detectResult for the header, then marks every row done and redraws the
        // whole list.
        showResultLayout();
        adapter.markAllDone();
        adapter.notifyDataSetChanged();
        // Only this path restores the back and customer-service title actions.
        setBackLocked(false);
        AppLogger.getInstance().info("showFinalOK");
    }


    /**
      检测中
     */
    private void showDetectingHeader() {
        // Null checks cover layouts that bindViews did not find.
        if (ingHeaderLayout != null && ingHeaderLayout.getVisibility() != View.VISIBLE) {
            ingHeaderLayout.setVisibility(View.VISIBLE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
       检测结果
     */
    private void showResultLayout() {
        if (ingHeaderLayout != null) {
            ingHeaderLayout.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
            if (detectResult != null && detectResult.mData != null) {
                // Status 0 shows the normal icon; any other value, including the default -1 when
                // the response lacks a status, shows the error icon.
                if (detectResult.mData.mStatus == 0) {
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_normal);
                } else {
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_error);
                }
                // An empty summary leaves the previous text in place.
                if (!CountDownFormatter.isEmpty((CharSequence) detectResult.mData.mSummary)) {
                    resultText.setText(detectResult.mData.mSummary);
                }
            }
        }
    }


    /**
       锁定返回键
     */
    private void setBackLocked(boolean locked) {
        backLocked = locked;
        if (locked) {
            // With both side views removed there is no on-screen back or customer-service button
            // while locked.
            titleBar.replaceLeftView(null);
            titleBar.replaceRightView(null);
        } else {
            // Rebuilds the title so back finishes the activity and the right-hand text opens
            // customer chat.
            titleBar.setTitle(getString(R.string.state_detect_page_title), this::onBackClick,
                    getString(R.string.state_detect_connect_customer), this::onCustomerServiceClick);
        }
    }

    private void onBackClick(View v){
        finish();
    }
    private void onCustomerServiceClick(View v){
        ChatLauncher.launch(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);
        bindViews();
        registerDetectReceiver();
        // Starts the first check; its progress comes back through detectReceiver.
        StateDetectManager.getInstance().refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers as a state listener so online changes rerun the check.
        ServiceHub.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag so one request causes one refresh, not one on every resume.
        if (needRefreshOnResume) {
            StateDetectManager.getInstance().refresh();
            needRefreshOnResume = false;
        }
    }


    public void setNeedRefreshOnResume(boolean needRefresh) {
        needRefreshOnResume = needRefresh;
    }

    private void registerDetectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ride.intent.action.detect.begin");
        intentFilter.addAction("ride.intent.action.detect.result");
        intentFilter.addAction("ride.intent.action.detect.timeout");
        LocalBroadcastManager.getInstance(this).registerReceiver(detectReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(detectReceiver);
        ServiceHub.getInstance().unregister(this);
        // Drops queued messages so the callback does not touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed while a check is running.
        if (backLocked) {
            return;
        }
        super.onBackPressed();
    }

    private void bindViews() {
        // Initial title carries no actions; setBackLocked later sets or clears them.
        titleBar.setTitle(getString(R.string.state_detect_page_title), null, null, null);
        detectRecycler = (RecyclerView) findViewById(R.id.detect_recyler);
        ingHeaderLayout = (RelativeLayout) findViewById(R.id.detect_ing_header_layout);
        resultLayout = (RelativeLayout) findViewById(R.id.detect_result_layout);
        resultIcon = findViewById(R.id.detect_result_icon);
        resultText = (TextView) findViewById(R.id.detect_result_text);
        bottomText = (TextView) findViewById(R.id.detect_bottom_text);
    }

    @Override
    public void onServiceStateChanged(boolean online, Bundle extra) {
        // Any online or offline change reruns the check.
        StateDetectManager.getInstance().refresh();
    }

    @Override
    public void onServiceStateEnded(boolean ended, Bundle extra) {

    }
}
