package com.didi.sdk.keyreport.userexp.repository

import com.didi.sdk.keyreport.tools.CarCircleApi
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.CarCircleRepository
import com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim.CarCircleRepositoryImpl

/** Car circle repository of the user experience panel: posting comments and greats. */
class UserExpCarCircleRepository(carCircleApi: CarCircleApi) :
    CarCircleRepository by CarCircleRepositoryImpl(carCircleApi)
