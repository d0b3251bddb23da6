/*
 * Supplies the car-circle repository by building a CarCircleApi client through NetworkParameter
 * with a fixed address and wrapping it in UserExpCarCircleRepository;
 * UserExpCarCircleServiceLocator.getInstance creates this class.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.NetworkParameter
import com.didi.sdk.keyreport.tools.CarCircleApi
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

class CarCircleServiceLocator() : UserExpCarCircleServiceLocator() {

    override fun getCarCircleServiceLocator(context: Context): UserExpCarCircleRepository {
        // Nothing is cached here, so every call builds a new API client and a new repository
        // around it.
        val carCircleApi = NetworkParameter.createCarCircleApi(
            context,
            CarCircleApi::class.java,
            "https://lambda.example/"
        )
        return UserExpCarCircleRepository(carCircleApi)
    }

}
