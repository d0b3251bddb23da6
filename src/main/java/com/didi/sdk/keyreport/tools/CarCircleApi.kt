package com.didi.sdk.keyreport.tools

/** The car circle API of the user experience panel. */
interface CarCircleApi : RpcServiceCarCircle
