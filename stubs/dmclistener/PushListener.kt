// Stand-in for the push SDK's DMC listener (dmclistener.PushListener): the push client is not in this source; the name of the app's DMC listener type.
package dmclistener

typealias PushListener<T> = com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener<T>
