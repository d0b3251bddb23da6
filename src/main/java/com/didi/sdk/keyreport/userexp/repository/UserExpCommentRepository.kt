package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.UserParticipationApi
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.CommentRepository
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.CommentRepositoryImpl

/** Comment repository of the user experience panel: comment list and comment box configuration. */
class UserExpCommentRepository(userParticipationApi: UserParticipationApi) :
    CommentRepository by CommentRepositoryImpl(userParticipationApi)
