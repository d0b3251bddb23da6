/*
 * Reloads the order list through the fragment's presenter when an invitation fails.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import com.didi.sdk.business.core.sfc.api.interfaces.IOnInviteResultListener

class InviteErrorListener(private val fragment: MatchOrderListFragment) : IOnInviteResultListener {
    override fun onInviteError() {
        fragment.presenter.refresh()
    }
}
