/*
 * Entry point for the user-participation repository: getInstance keeps one shared locator, always
 * a DefaultServiceLocator, and getUserParticipationServiceLocator builds a UserEXPRepository from
 * a Context.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

/**
 * 用户参与
 * 服务定位器入口
 */
abstract class UserParticipationServiceLocator {

    abstract fun getUserParticipationServiceLocator(context: Context): UserEXPRepository

    companion object {
        /**
         * The locator is created on first use and then reused, and nothing clears the field, so
         * the !! is always non-null.
         */
        fun getInstance(): UserParticipationServiceLocator {
            if (instance == null) {
                instance = DefaultServiceLocator()
            }
            return instance!!
        }

        private var instance: UserParticipationServiceLocator? = null
    }
}
