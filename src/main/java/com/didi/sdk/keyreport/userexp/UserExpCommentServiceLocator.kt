/*
 * Entry point for the comment repository: getInstance hands out one shared locator, always a
 * CommentServiceLocator, and getCommentServiceLocator then builds the repository from a Context.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

/**
 * 用户体验评论
 * 服务定位器入口
 */
abstract class UserExpCommentServiceLocator {

    abstract fun getCommentServiceLocator(context: Context): UserExpCommentRepository

    companion object {
        /**
         * The first call creates the locator and later calls reuse it; only this method writes the
         * field, so the !! never fails.
         */
        fun getInstance(): UserExpCommentServiceLocator {
            if (instance == null) {
                instance = CommentServiceLocator()
            }
            return instance!!
        }

        private var instance: UserExpCommentServiceLocator? = null
    }
}
