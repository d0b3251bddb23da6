package com.didi.sdk.tools.widgets.tag

/**
 * This interface represent all the actions a tag need.
 *
 */
interface ITag {
    /**
     * Every opt method may return null; only radius, highlight text and highlight color have
     * defaults, which return null.
     */
    fun optBackgroundColors(): Array<String>?

    fun optTextColor(): String?

    fun optIconUrl(): String?

    fun optText(): String?

    /**
     * get tag corner;Integer;if <=0 ,not set.
     */
    fun optTagRadius(): Int? = null

    /**
     * get high light text ;String;the text must be substring text,if text null or not subString null
     */
    fun optHighlightText(): String? = null

    /**
     *  optHighlightTextColor ,if optHighlightText not null, it takes effect
     * @return text color
     */
    fun optHighlightTextColor(): String? = null
}
