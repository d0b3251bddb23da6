package com.didiglobal.teemo

import java.util.TimerTask

internal object Detector {

    // Drops expired ping records and reports once enough stale records remain
    class CleanupTask(val config: DetectorConfig) : TimerTask() {

        override fun run() {
            try {
                // Iterates a snapshot so records added during the scan cannot disturb the loop;
                // removal happens afterwards on the live list.
                val tmpList = ArrayList<PingRecord>(pingRecords)
                val now = TeemoLog.nowMillis()
                //这里可能需要重新考虑下删除
                val deleteList = ArrayList<PingRecord>()
                var count = 0
                // Records older than keepMillis are deleted; those between staleMillis and
                // keepMillis count as stale; newer ones are ignored.
                tmpList.forEach { pair ->
                    if (now - pair.time > config.keepMillis) {
                        deleteList.add(pair)
                    } else if (now - pair.time < config.staleMillis) {

                    } else {
                        count++
                    }
                }
                pingRecords.removeAll(deleteList.toSet())
                if (count >= config.reachCount) {
                    notifyStale()
                }
            } catch (e: Throwable) {
                TeemoLog.error("Detector, timer error", e)
            }
        }
    }

}
