/*
 * Holds the callbacks from a SmartCallConfig as process-wide state and returns them through
 * getters. Call initialize first: before it runs, and for any callback the config omitted, the
 * getters return null.
 */
package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

object SmartCall {
  private var mCreateSmartCallView: ICreateSmartCallView? = null
  private var mUploadCallStatus: IUploadCallStatus? = null
  private var mOpenNotification: IOpenNotification? = null

  /**
   * Lets Java callers write SmartCall.getInstance(); it returns the object itself.
   */
  @JvmStatic
  fun getInstance(): SmartCall {
    return this
  }

  /**
   * 保存配置中外部提供的对象
   */
  fun initialize(config: SmartCallConfig) {
    // Only the view factory is mandatory. A null one throws IllegalArgumentException before any
    // field is assigned, so earlier state survives a failed call.
    require(!(config.mCreateSmartCallView == null)) { "[来电提醒]: 请提供View！" }
    // Each initialize replaces all three callbacks, so optional callbacks that a later config
    // omits become null.
    this.mCreateSmartCallView = config.mCreateSmartCallView
    this.mUploadCallStatus = config.mUploadCallStatus
    this.mOpenNotification = config.mOpenNotification
  }

  fun getSmartView(): ICreateSmartCallView? {
    return mCreateSmartCallView
  }

  fun getCallStatus(): IUploadCallStatus? {
    return mUploadCallStatus
  }

  fun getOpenNotification(): IOpenNotification? {
    return mOpenNotification
  }
}
