package com.dalterio.sdk.safetyguard.net;

import java.io.Serializable;

/**
 * Dashboard api result: {errno, data, errmsg}; errno 0 means success.
 */
public class ApiResult<D extends Serializable> extends BaseResponse<D> {

  public boolean isSuccess() {
    return errno == 0 && data != null;
  }
}
