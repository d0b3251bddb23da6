package com.didi.onehybrid.api.wrapper

/**
 * A web view's history, oldest entry first.
 */
interface IWebBackForwardList : IOriginEntity {
    fun getCurrentIndex(): Int
    fun getCurrentItem(): IWebHistoryItem?
    fun getItemAtIndex(index: Int): IWebHistoryItem?
    fun getSize(): Int
}
