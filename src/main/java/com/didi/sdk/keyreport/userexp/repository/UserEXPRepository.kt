package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.EventVoteRepositoryImpl
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.IBusinessFunction

/** Vote repository of the user experience panel: fetches an event's vote detail. */
class UserEXPRepository(rpcServiceEventVote: RpcServiceEventVote) :
    IBusinessFunction by EventVoteRepositoryImpl(rpcServiceEventVote)
