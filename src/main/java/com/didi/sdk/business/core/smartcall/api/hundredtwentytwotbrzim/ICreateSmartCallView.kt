/*
 * Declares the factory that turns a SecurityCallEntity into an ICallIngInterface; SmartCall
 * requires one at initialization.
 */
package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

/**
 * 由外部提供来电提醒的View
 */
interface ICreateSmartCallView {
  fun createSmartCallView(securityCallEntity: SecurityCallEntity): ICallIngInterface
}
