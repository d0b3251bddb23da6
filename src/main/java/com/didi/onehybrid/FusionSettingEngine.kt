package com.didi.onehybrid

import android.content.Context

/**
 * Holds the business agent the container asks about urls.
 */
class FusionSettingEngine(context: Context) {

    private var businessAgent: BusinessAgent = BusinessAgent(context)

    fun setBusinessAgent(agent: BusinessAgent) {
        businessAgent = agent
    }

    fun getBusinessAgent(): BusinessAgent = businessAgent
}
