/*
 * Declares the fragment callback that receives a fetched GetVerifyTypesResponse through
 * refreshResponse.
 */
package com.didi.unifylogin.view.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment

interface ISelectVerifyTypeView : ILoginBaseFragment {

    fun refreshResponse(verifyTypesResponse: GetVerifyTypesResponse)

}
