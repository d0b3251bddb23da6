/*
 * Base adapter between the public SafetyGuardView and a presenter supplied by the subclass. It
 * forwards open, close, drag end and window attach and detach events to the presenter, and turns a
 * view model update into a title content call. The other hooks do nothing, except isTitleExpand,
 * which always returns true.
 */
package com.dalterio.sdk.safetyguard.ui.base;

import android.content.Context;

import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewProxy;

public abstract class BaseSafetyGuardView implements SafetyGuardViewProxy {
  public boolean mCanDrag = false;
  protected Context mContext;
  protected SafetyGuardViewInterface.Presenter mPresenter;
  protected SafetyGuardView mView;

  public BaseSafetyGuardView(SafetyGuardView view) {
    mView = view;
    mContext = mView.getContext();
    // getPresenter runs inside this constructor, before subclass field initializers, so it must
    // not depend on subclass fields. mView must be non-null here.
    mPresenter = getPresenter();
  }

  public abstract SafetyGuardViewInterface.Presenter getPresenter();



  @Override
  public boolean openDashboard() {
    return mPresenter.openDashboard();
  }

  @Override
  public void closeDashboard() {
    mPresenter.dismissWindow();
  }

  @Override
  public void dragStart() {
  }

  @Override
  public boolean isTitleExpand() {
    return true;
  }

  @Override
  public void expandTitle(boolean isExpand) {

  }

  @Override
  public void dragEnd() {
    mPresenter.dragEnd();
  }

  @Override
  public void onAttachedToWindow() {
    // Gives the presenter the view and its context again, which showPickerDialog needs before it
    // can open a dialog.
    mPresenter.attached(mView);
  }

  @Override
  public void onDetachedFromWindow() {
    mPresenter.detached();
  }

  @Override
  public void sizeChanged(int w, int h, int oldw, int oldh) {
  }

  @Override
  public void changeTitleDirection(int gravity) {
  }

  @Override
  public void update(SafetyGuardViewInterface.ViewModel viewModel) {
    setTitleContent(viewModel.content,null);
  }

  @Override
  public void setVisibility(int visible) {
  }

}
