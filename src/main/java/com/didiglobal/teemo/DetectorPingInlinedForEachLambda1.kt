/*
 * Coroutine body for one resolved address: it calls Detector.sendPing with the pingId shared by
 * that round.
 */
package com.didiglobal.teemo

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

internal class DetectorPingInlinedForEachLambda1(
    val address: InetAddress,
    val pingId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Detector.sendPing(pingId, address)
    }
}
