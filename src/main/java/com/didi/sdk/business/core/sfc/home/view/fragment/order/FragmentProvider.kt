package com.didi.sdk.business.core.sfc.home.view.fragment.order

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner for its view models.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the same fragment, so view models live in this fragment's store.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
