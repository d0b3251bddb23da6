/*
 * Entry point for the car-circle repository: callers take the shared locator from getInstance,
 * then call getCarCircleServiceLocator with a Context, and the companion holds that locator,
 * always a CarCircleServiceLocator.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

/**
 * 用户体验车圈
 * 服务定位器入口
 */
abstract class UserExpCarCircleServiceLocator {

    abstract fun getCarCircleServiceLocator(context: Context): UserExpCarCircleRepository

    companion object {
        /**
         * Creates the locator on the first call and returns that same object afterwards; the field
         * is never set back to null, so the !! cannot throw.
         */
        fun getInstance(): UserExpCarCircleServiceLocator {
            if (instance == null) {
                instance = CarCircleServiceLocator()
            }
            return instance!!
        }

        private var instance: UserExpCarCircleServiceLocator? = null
    }
}
