/*
 * Chooses the binder class for a privilege child item from its type field alone, ignoring the list
 * position. Type 2 maps to the special card binder and type 1 maps to the common one.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse

import kotlin.reflect.KClass

import me.drakeet.multitype.ItemViewBinder

internal object PrivilegeChildTypeSelector : (Int, PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) -> KClass<out ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, *>> {

    override fun invoke(position: Int, data: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem)
            : KClass<out ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, *>> {
        // Any other type value falls through to IBusinessFunction.
        return when(data.type){
            2 -> PrivilegeBoomSpecialChildViewHolder::class
            1 -> PrivilegeCommonChildViewHolder::class
            else -> IBusinessFunction::class
        }
    }
}
