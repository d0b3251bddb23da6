/*
 * Requests one page of messages for a tab through MsgTabRequest, receives the result as its
 * callback, and turns it into LiveData for the message list screen: the list, tabs, current tab,
 * empty state, footer mode and loading and refresh flags. requestListWithTabs stores the tab,
 * refresh type and page number in fields, and those fields then decide how onReceiveResponse or
 * onReceiveError handle the answer. Refresh type 1 appends a further page to the shared mInfos
 * list, other types replace it, and type 2 falls back to the cached page when the request fails.
 * All list and flag updates run inside ThreadUtils.post.
 */
package com.didi.sdk.business.core.msg.msgbox.view.msglist.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.msg.api.cache.MsgCache
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParams
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParamsManager
import com.didi.sdk.tools.utils.ThreadUtils

class MsgViewModel : ViewModel(), MsgTabRequest.Callback {
    companion object {
        /**
         * The three constants are the only values pushed to moreType, and they select the list
         * footer's mode.
         */
        const val SHOW_LOAD_MORE = "SHOW_LOAD_MORE"
        const val SHOW_NO_MORE = "SHOW_NO_MORE"
        const val HIDE_MORE = "HIDE_MORE"
    }

    private val _homeMsgList = MutableLiveData<ArrayList<HomeMsg>>()
    val homeMsgList: LiveData<ArrayList<HomeMsg>> = _homeMsgList
    private val _msgCount = MutableLiveData<UnReadMsgCountChangedMsg>()
    private val _emptyShowing = MutableLiveData<Boolean>()
    val emptyShowing: LiveData<Boolean> = _emptyShowing
    val msgCount: LiveData<UnReadMsgCountChangedMsg> = _msgCount
    private val _loadmoretype = MutableLiveData<String>()
    val moreType: LiveData<String> = _loadmoretype
    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading
    private val _showRefresh = MutableLiveData<Boolean>()
    val showRefresh: LiveData<Boolean> = _showRefresh
    private val _tabs = MutableLiveData<List<PagerInfo.Tab>>()
    val tabs: LiveData<List<PagerInfo.Tab>> = _tabs
    private val _currentType = MutableLiveData<Int>()
    val currentType: LiveData<Int> = _currentType
    var request: MsgTabRequest? = null

    init {
        request = MsgTabRequest()
        request?.callback = this
    }

    private var mParamsManager: RequestParamsManager? = null
    var mRefreshType = 0
    var mPageNumber = 0
    var mTabType = 0
    /**
     * The callbacks carry no request details, so the tab, mode and page are kept in fields. A
     * second call before the first answer arrives replaces them, and the first answer is then
     * handled with the newer settings.
     */
    fun requestListWithTabs(paramsManager: RequestParamsManager, params: RequestParams) {
        mParamsManager = paramsManager
        mTabType = params.tabType
        mRefreshType = params.refreshType
        mPageNumber = params.pageNumber
        val sj = mPageNumber
        request?.apply {
            requestList(mTabType, sj)
        }
    }

    private fun valid(info: PagerInfo?): Boolean {
        // True only when the page has a non-null list with at least one message.
        return info?.data != null && info.data.mList != null && info.data.mList.size > 0
    }

    override fun onReceiveResponse(info: PagerInfo?) {
        _currentType.value = mTabType
        // Because && binds tighter than ||, tab type -9999 is accepted even with no data or a
        // non-zero errno.
        if (info?.data != null && info.errno == 0 || mTabType == -9999) {
            // 缓存数据
            ThreadUtils.post {
                // Pages loaded with refresh type 1 are never cached, so the cache keeps the page
                // from the latest other-mode load of each tab.
                if (mRefreshType != 1) {
                    MsgCache.getInstance().saveCache(mTabType, info)
                }
                _showLoading.value = false
                dealData(info)
            }
        } else {
            doNothingElse()
        }
    }

    private val mInfos = ArrayList<HomeMsg>()
    override fun onReceiveError() {
        _currentType.value = mTabType
        doNothingElse()
    }

    private fun doNothingElse() {
        ThreadUtils.post {
            _showLoading.value = false
            // refresh type 2 falls back to the cached page
            if (mRefreshType == 2) {
                val pagerInfo = MsgCache.getInstance().getCache(mTabType)
                dealData(pagerInfo)
            } else {
                onError()
            }
        }
    }

    private fun dealData(info: PagerInfo?) {
        if (info?.data == null) {
            return
        }
        // Each message is tagged with the tab it was requested for.
        if (info.data.mList != null) {
            for (homeMsg in info.data.mList) {
                homeMsg.msgTabType = mTabType
            }
        }
        // 设置Tabs
        if ((info.data.mTabDatas?.size ?: 0) > 0) {
            _tabs.value = info.data.mTabDatas
        }
        // Tab type -9999 never changes the message list. It only publishes tabs, hides the footer
        // and stops the refresh indicator.
        if (mTabType == -9999) {
            onError()
        } else if (mRefreshType == 1) {
            dealMoreData(info, mPageNumber)
        } else {
            dealRefreshData(info)
        }
    }

    private fun dealMoreData(info: PagerInfo?, currentPage: Int) {
        _emptyShowing.value = false
        if (valid(info)) {
            // The page is appended, and the page number is recorded only when the page had
            // messages. With 10 messages the footer shows SHOW_LOAD_MORE, with 7 it shows
            // SHOW_NO_MORE, and an empty page shows SHOW_NO_MORE and leaves the list as it was.
            info?.data?.mList?.let { mInfos.addAll(it) }
            mParamsManager?.setPageNumber(currentPage)
            val size = info?.data?.mList?.size ?: 0
            controlMore(size >= 10)
            // The same mInfos instance is posted every time.
            _homeMsgList.value = mInfos
        } else {
            _loadmoretype.value = SHOW_NO_MORE
        }
    }

    private fun dealRefreshData(info: PagerInfo?) {
        _showRefresh.value = false
        // The page resets to 1 even when the refresh returns nothing.
        mParamsManager?.setPageNumber(1)
        if (valid(info)) {
            _emptyShowing.value = false
            mInfos.clear()
            mInfos.addAll(info!!.data.mList)
            controlMore(mInfos.size >= 10)
            _homeMsgList.value = mInfos
        } else if (mInfos.size > 0) {
            onError()
        } else {
            _emptyShowing.value = true
        }
    }

    private fun onError() {
        _loadmoretype.value = HIDE_MORE
        _showRefresh.value = false
    }

    private fun controlMore(showLoadingMore: Boolean) {
        if (showLoadingMore) {
            _loadmoretype.value = SHOW_LOAD_MORE
        } else {
            _loadmoretype.value = SHOW_NO_MORE
        }
    }

    fun updateMsgCount(msgCount: UnReadMsgCountChangedMsg) {
        _msgCount.value = msgCount
    }
}
