package com.dalterio.sdk.safetyguard.ui.driver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterio.sdk.safetyguard.net.driver.bean.DrvToolsBean;
import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Driver dashboard: the shields (clickable) and the tools of the dashboard answer.
 */
public class DrvDashboardDialog extends BaseDialogFragment<DrvDashboardResponse> {

  private ListView mShieldList;
  private TextView mToolsView;
  private DrvDashboardResponse mResponse;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    mShieldList = new ListView(inflater.getContext());
    mShieldList.setOnItemClickListener(this);
    mToolsView = new TextView(inflater.getContext());
    root.addView(mShieldList);
    root.addView(mToolsView);
    return root;
  }

  @Override
  protected void onSuccess(DrvDashboardResponse response) {
    mResponse = response;
    mShieldInfos = response.shieldInfos;
    if (mShieldList == null) {
      return;
    }
    List<String> titles = new ArrayList<>();
    if (mShieldInfos != null) {
      for (ShieldInfo info : mShieldInfos) {
        titles.add(info.title);
      }
    }
    mShieldList.setAdapter(new ArrayAdapter<>(mShieldList.getContext(),
        android.R.layout.simple_list_item_1, titles));
    StringBuilder tools = new StringBuilder();
    if (response.tools != null) {
      for (DrvToolsBean tool : response.tools) {
        if (tools.length() > 0) {
          tools.append('\n');
        }
        tools.append(tool.name);
      }
    }
    mToolsView.setText(tools);
  }

  public DrvDashboardResponse getResponse() {
    return mResponse;
  }

  @Override
  protected DrvDashboardPresenter createPresenter() {
    return new DrvDashboardPresenter(this);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  public void onShow(DialogInterface dialog) {
  }

  @Override
  public void onClick(View v) {
  }
}
