/*
 * Holds the four pluggable parts of the message center: business functions, data source, card
 * factory and tracking delegate. The Builder gathers them through chained setters, and the
 * companion's build runs a setup block on a fresh Builder and then builds. Any part left unset
 * stays null in the config.
 */
package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

/**
 * 消息中心初始化类
 */
class MsgCenterConfig(
    val businessFunction: IBusinessFunction?,
    val msgData: IMsgData?,
    val cardFactory: ICardFactory?,
    val tracker: MsgTracker.ITrackerDelegate?
) {

    companion object {
        /**
         * Because this is inline, the block runs on a new Builder with no lambda object; for
         * example, build { msgData(d) } yields a config with only msgData set.
         */
        inline fun build(block: Builder.() -> Unit): MsgCenterConfig {
            return Builder().apply(block).build()
        }
    }

    /**
     * Builder
     */
    class Builder {
        private var mBusinessFunction: IBusinessFunction? = null // 全局业务方法
        private var mMsgData: IMsgData? = null // 数据获取方法
        private var mCardFactory: ICardFactory? = null // card工厂
        private var mTracker: MsgTracker.ITrackerDelegate? = null // 埋点

        /**
         * Each setter returns this so calls can chain, and calling one twice keeps the last value.
         */
        fun businessFunction(businessFunction: IBusinessFunction): Builder {
            this.mBusinessFunction = businessFunction
            return this
        }

        fun msgData(msgData: IMsgData): Builder {
            this.mMsgData = msgData
            return this
        }

        fun cardFactory(cardFactory: ICardFactory): Builder {
            this.mCardFactory = cardFactory
            return this
        }

        fun tracker(tracker: MsgTracker.ITrackerDelegate): Builder {
            this.mTracker = tracker
            return this
        }

        /**
         * Makes a new config from the current values on each call and checks nothing.
         */
        fun build(): MsgCenterConfig {
            return MsgCenterConfig(
                mBusinessFunction,
                mMsgData,
                mCardFactory,
                mTracker
            )
        }
    }
}
