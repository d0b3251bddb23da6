/*
 * Supplies the comment repository by building a UserParticipationApi client through
 * NetworkParameter with a fixed address and wrapping it in UserExpCommentRepository;
 * UserExpCommentServiceLocator.getInstance creates this class.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.NetworkParameter
import com.didi.sdk.keyreport.tools.UserParticipationApi
import com.didi.sdk.keyreport.userexp.repository.UserExpCommentRepository

class CommentServiceLocator() : UserExpCommentServiceLocator() {

    override fun getCommentServiceLocator(context: Context): UserExpCommentRepository {
        // Each call builds a fresh client and repository, so callers that need one shared
        // repository must keep the returned object themselves.
        val userParticipationApi = NetworkParameter.createUserParticipationApi(
            context,
            UserParticipationApi::class.java,
            "https://eco-map.example/"
        )
        return UserExpCommentRepository(userParticipationApi)
    }


}
