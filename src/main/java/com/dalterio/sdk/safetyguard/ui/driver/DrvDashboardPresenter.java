package com.dalterio.sdk.safetyguard.ui.driver;

import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.AppService;
import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.RetrofitWrapperNode;
import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the driver dashboard: the cached answer for the token is shown first, then the server's.
 */
public class DrvDashboardPresenter implements BaseDialogInterface.Presenter {

  private BaseDialogInterface.View mView;
  private Call<ApiResult<DrvDashboardResponse>> mCall;

  public DrvDashboardPresenter(BaseDialogInterface.View view) {
    mView = view;
  }

  @Override
  public void getDashboardConfig() {
    SafetyGuardCore core = SafetyGuardCore.getInstance();
    String token = core.getToken();
    BaseDashBoardResponse cached = core.getDashboardResponseFromCache(token);
    if (cached instanceof DrvDashboardResponse && mView != null) {
      ApiResult<DrvDashboardResponse> result = new ApiResult<>();
      result.data = (DrvDashboardResponse) cached;
      mView.updateView(result, true);
    }
    AppService service = RetrofitWrapperNode.getInstance().getAppService();
    if (service == null) {
      if (mView != null && cached == null) {
        mView.updateView(null, false);
      }
      return;
    }
    Map<String, String> headers = new HashMap<>();
    headers.put("appId", String.valueOf(core.getAppId()));
    headers.put("clientType", String.valueOf(core.getClientType()));
    headers.put("appVersion", String.valueOf(core.getVersion()));
    mCall = service.getDashboardConfig(headers, token);
    mCall.enqueue(new Callback<ApiResult<DrvDashboardResponse>>() {
      @Override
      public void onResponse(Call<ApiResult<DrvDashboardResponse>> call,
                             Response<ApiResult<DrvDashboardResponse>> response) {
        ApiResult<DrvDashboardResponse> body = response.body();
        if (body != null && body.isSuccess()) {
          core.setDashboardResponseToCache(token, body.data);
          if (mView != null) {
            mView.updateView(body, false);
          }
        } else if (mView != null) {
          mView.updateView(null, false);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<DrvDashboardResponse>> call, Throwable t) {
        if (mView != null && !call.isCanceled()) {
          mView.updateView(null, false);
        }
      }
    });
  }

  @Override
  public void destroy() {
    if (mCall != null) {
      mCall.cancel();
      mCall = null;
    }
    mView = null;
  }
}
