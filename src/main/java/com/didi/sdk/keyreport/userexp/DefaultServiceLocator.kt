/*
 * Supplies the user-participation repository by building an RpcServiceEventVote client through
 * NetworkParameter and wrapping it in UserEXPRepository;
 * UserParticipationServiceLocator.getInstance creates this class as its only implementation.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.NetworkParameter
import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.userexp.repository.UserEXPRepository

class DefaultServiceLocator() : UserParticipationServiceLocator() {

    override fun getUserParticipationServiceLocator(context: Context): UserEXPRepository {
        // The context, the interface class and a fixed address string go to NetworkParameter, and
        // a new client is made on each call.
        val rpcServiceEventVote = NetworkParameter.createEventVoteApi(
            context,
            RpcServiceEventVote::class.java,
            "https://map-poi.example"
        )
        return UserEXPRepository(rpcServiceEventVote)
    }

}
