/*
 * Wraps a fragment as a zero-argument function that returns that same fragment each time it is
 * invoked.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * 为 viewModels 提供 owner（即当前 Fragment）
 */
class FragmentOwnerLambda constructor(private val viewModelsFragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return viewModelsFragment
    }
}
