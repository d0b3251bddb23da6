/*
 * Declares presenter actions for choosing a verification method: fetching common verify types,
 * opening common verification, or verifying one chosen entry.
 */
package com.didi.unifylogin.presenter.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.presenter.ILoginBasePresenter

interface ISelectVerifyTypePresenter : ILoginBasePresenter {

    fun toCommonVerify()

    fun getCommonVerifyTypes()

    fun toVerify(data: GetVerifyTypesResponse.Data)

}
