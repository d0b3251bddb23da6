/*
 * Carries a JSON payload that execute delivers, together with the callback, to the component's
 * update method.
 */
package com.didichuxing.ui.core.action

import com.didichuxing.ui.core.UIComponent
import org.json.JSONObject

open class ComponentAction(private val mJSON: JSONObject?) : UIAction {

    /**
     * 执行更新操作
     */
    override fun execute(
        component: UIComponent?,
        callback: UIComponent.UIClickCallback?
    ) {
        // With a null component, nothing happens.
        component?.update(mJSON, callback)
    }
}
