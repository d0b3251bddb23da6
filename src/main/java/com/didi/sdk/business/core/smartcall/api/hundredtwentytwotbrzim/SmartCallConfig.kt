/*
 * Carries the callbacks that SmartCall.initialize copies. The companion build creates a Builder,
 * runs the caller's block on it and returns the resulting config; for example, build {
 * createSmartCallView(v) } leaves the other two callbacks null. Setters return the Builder, so
 * calls can also be chained.
 */
package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

class SmartCallConfig(
  val mUploadCallStatus: IUploadCallStatus?,
  val mCreateSmartCallView: ICreateSmartCallView?,
  val mOpenNotification: IOpenNotification?
) {

  companion object {
    fun build(block: Builder.() -> Unit): SmartCallConfig {
      val builder = Builder()
      block(builder)
      return builder.build()
    }
  }

  class Builder {
    private var mUploadCallStatus: IUploadCallStatus? = null
    private var mCreateSmartCallView: ICreateSmartCallView? = null
    private var mOpenNotification: IOpenNotification? = null

    /**
     * Calling a setter again overwrites the earlier value; the last call wins.
     */
    fun uploadCallStatus(callStatus: IUploadCallStatus): Builder {
      this.mUploadCallStatus = callStatus
      return this
    }

    fun createSmartCallView(smartView: ICreateSmartCallView): Builder {
      this.mCreateSmartCallView = smartView
      return this
    }

    fun openNotification(openNotification: IOpenNotification): Builder {
      this.mOpenNotification = openNotification
      return this
    }

    /**
     * Does no validation, so a missing view factory is rejected only later by
     * SmartCall.initialize.
     */
    fun build(): SmartCallConfig {
      return SmartCallConfig(mUploadCallStatus, mCreateSmartCallView, mOpenNotification)
    }
  }
}
