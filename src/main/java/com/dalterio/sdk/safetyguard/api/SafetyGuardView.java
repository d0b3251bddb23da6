package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewProxy;
import com.dalterio.sdk.safetyguard.ui.driver.DrvSafetyGuardView;

/**
 * Safety guard entry: an icon with a title; a click opens the dashboard of the client type.
 */
public class SafetyGuardView extends LinearLayout
        implements SafetyGuardViewInterface.View, android.view.View.OnClickListener {

  private final TextView mTitleView;
  private final SafetyGuardViewProxy mProxy;
  private ISceneParameters mParametersCallback;
  private SafetyEventListener mSceneEventListener;

  public SafetyGuardView(Context context) {
    this(context, null);
  }

  public SafetyGuardView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SafetyGuardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    mTitleView = new TextView(context);
    addView(mTitleView);
    setOnClickListener(this);
    mProxy = new DrvSafetyGuardView(this);
  }

  public void update(SafetyGuardViewInterface.ViewModel viewModel) {
    if (viewModel == null) {
      return;
    }
    if (viewModel.iconRes != 0 && viewModel.iconRes != -1) {
      mTitleView.setCompoundDrawablesWithIntrinsicBounds(viewModel.iconRes, 0, 0, 0);
    }
    if (viewModel.color != -1) {
      mTitleView.setTextColor(viewModel.color);
    }
    mProxy.update(viewModel);
  }

  /**
   * Called by the proxy to show the title.
   */
  public void setTitle(CharSequence content) {
    mTitleView.setText(content);
  }

  public CharSequence getTitle() {
    return mTitleView.getText();
  }

  public void setParametersCallback(ISceneParameters parametersCallback) {
    mParametersCallback = parametersCallback;
  }

  @Override
  public ISceneParameters getParametersCallback() {
    return mParametersCallback;
  }

  public void setSceneEventListener(SafetyEventListener sceneEventListener) {
    mSceneEventListener = sceneEventListener;
  }

  @Override
  public SafetyEventListener getSceneEventListener() {
    return mSceneEventListener;
  }

  public boolean openDashboard() {
    return mProxy.openDashboard();
  }

  public void closeDashboard() {
    mProxy.closeDashboard();
  }

  @Override
  public void onClick(android.view.View v) {
    openDashboard();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mProxy.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    mProxy.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mProxy.sizeChanged(w, h, oldw, oldh);
  }
}
