/*
 * Factory function for RecordPermission: every invoke builds a new instance, so no instance is
 * shared through it.
 */
package com.didi.sdk.foundation.permission.model

internal object RecordPermissionCompanionInstanceClosure2:(()->RecordPermission) {

    override fun invoke(): RecordPermission {
        return createRecordPermission()
    }

    fun createRecordPermission():RecordPermission{
        return RecordPermission()
    }

}
