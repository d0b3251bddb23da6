package com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params

/**
 * Keeps the page a tab has loaded up to, and builds the next request from it.
 */
class RequestParamsManager(private val tabType: Int) {

    private var mPageNumber = 1

    fun setPageNumber(pageNumber: Int) {
        mPageNumber = pageNumber
    }

    fun getPageNumber(): Int = mPageNumber

    fun firstParams(): RequestParams = RequestParams(tabType, 0, 1)

    fun refreshParams(): RequestParams = RequestParams(tabType, 2, 1)

    fun loadMoreParams(): RequestParams = RequestParams(tabType, 1, mPageNumber + 1)
}
