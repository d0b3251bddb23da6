/*
 * Extends BusinessAgent and forwards most business queries to the business function that the
 * FusionSettingEngine supplies. That function is fetched afresh in every method, not stored here.
 * A few answers are fixed locally: interception is always declined, and the user phone is a
 * constant. Locale refresh runs the base behaviour first and then the business function's.
 */
package com.didi.onehybrid.business.hundredtwentytwovlosrb

import android.content.Context
import com.didi.onehybrid.BusinessAgent
import com.didi.onehybrid.FusionSettingEngine
import com.didi.onehybrid.business.core.WebDelegate
import com.didi.onehybrid.model.ThirdPageReminderData

class CompatibleBusinessAgent(private val fusionSettingEngine: FusionSettingEngine, context: Context) : BusinessAgent(context) {

    /**
     * When the context is null, the URL counts as not white-listed, and the business function is
     * not consulted.
     */
    override fun isWhiteUrl(context: Context?, url: String): Boolean {
        context?.let {
            return fusionSettingEngine.getBusinessFunction().isWhiteUrl(it, url)
        }
        return false
    }

    /**
     * Always false, whatever the context or URL.
     */
    override fun shouldIntercept(context: Context?, url: String?): Boolean {
        return false
    }

    /**
     * The base class refresh runs before the business function's refresh.
     */
    override fun refreshAppLocale(context: Context) {
        super.refreshAppLocale(context)
        fusionSettingEngine.getBusinessFunction().refreshAppLocale(context)
    }


    override fun getBusinessUA(): String {
        return fusionSettingEngine.getBusinessFunction().getBusinessUA()
    }

    override fun getCommonHeaders(): MutableMap<String, String> {
        return fusionSettingEngine.getBusinessFunction().getCommonHeaders()
    }

    override fun getHostInterceptListener(): WebDelegate.ThirdHostInterceptListener? {
        return fusionSettingEngine.getBusinessFunction().getHostInterceptListener()
    }

    override fun getThirdPageReminderData(context: Context): ThirdPageReminderData {
        return fusionSettingEngine.getBusinessFunction().getThirdPageReminderData(context)
    }

    /**
     * Returns the fixed value "-1" and never asks the business function.
     */
    override fun getUserPhone(): String {
        return "-1"
    }

    override fun getWhiteHost(): List<String> {
        return fusionSettingEngine.getBusinessFunction().getWhiteHost()
    }

    override fun shouldInterceptThirdUrl(): Boolean {
        return fusionSettingEngine.getBusinessFunction().shouldInterceptThirdUrl()
    }

    override fun addCommonQuery(url: String): String {
        return fusionSettingEngine.getBusinessFunction().addCommonQuery(url)
    }



}
