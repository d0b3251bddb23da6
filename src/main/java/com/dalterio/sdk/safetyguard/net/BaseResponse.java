package com.dalterio.sdk.safetyguard.net;

import java.io.Serializable;

/**
 * http response data base format: {errno code, data, errmsg}
 */
public abstract class BaseResponse<D extends Serializable> implements Serializable {
  /**
   * Error code returned by the server, paired with errmsg.
   */
  public int errno;
  public D data;
  public String errmsg;
}
