package com.didi.sdk.keyreport.tools

/** The user participation (comment) API of the user experience panel. */
interface UserParticipationApi : RpcServiceComment
