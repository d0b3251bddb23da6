package com.didi.sdk.business.core.sfc.api

/** The hitch business's entry for the pages outside its home: the order invite. */
class SFCApi private constructor() {

    private val inviteManager = SFCInviteManager()

    fun getInviteManager(): SFCInviteManager = inviteManager

    companion object {
        private val INSTANCE = SFCApi()

        @JvmStatic
        fun getInstance(): SFCApi = INSTANCE
    }
}
