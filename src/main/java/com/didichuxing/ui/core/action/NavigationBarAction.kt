/*
 * A ComponentAction whose execute sends its JSON unchanged to the component's update.
 */
package com.didichuxing.ui.core.action

import org.json.JSONObject

class NavigationBarAction(mJSON: JSONObject?) : ComponentAction(mJSON) {
    private val mJSON: JSONObject? = mJSON

}
