// Stand-in for the push SDK's DMC message (dmcmsg.DmcMsg): the push client is not in this source; the name of the app's DMC message type.
package dmcmsg

typealias DmcMsg<T> = com.didi.sdk.business.api.push.model.DmcMsg<T>
