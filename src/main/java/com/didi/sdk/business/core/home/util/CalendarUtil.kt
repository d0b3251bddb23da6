package com.didi.sdk.business.core.home.util

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.didi.sdk.business.api.ActivityStackHelper
import java.util.TimeZone

/**
 * Writes events with a reminder into the device calendar (needs WRITE_CALENDAR).
 */
object CalendarUtil {

    private const val ACCOUNT_NAME = "driver_notice"

    /** Times in milliseconds; [advanceMinutes] is how long before [beginMs] the reminder fires. */
    data class CalendarEvent(
        val title: String,
        val content: String,
        val beginMs: Long,
        val endMs: Long,
        val advanceMinutes: Int
    )

    /** Adds the event and its reminder; returns the new event's uri, null when nothing was written. */
    @JvmStatic
    fun addEvent(event: CalendarEvent): Uri? {
        val resolver = ActivityStackHelper.getInstance().appContext?.contentResolver ?: return null
        return try {
            val calendarId = findCalendarId() ?: addLocalCalendar() ?: return null
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DESCRIPTION, event.content)
                put(CalendarContract.Events.DTSTART, event.beginMs)
                put(CalendarContract.Events.DTEND, event.endMs)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return null
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
                put(CalendarContract.Reminders.MINUTES, event.advanceMinutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            eventUri
        } catch (e: SecurityException) {
            null
        }
    }

    private fun findCalendarId(): Long? {
        val resolver = ActivityStackHelper.getInstance().appContext.contentResolver
        resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }
        return null
    }

    /** Creates the app's own local calendar when the device has none. */
    private fun addLocalCalendar(): Long? {
        val resolver = ActivityStackHelper.getInstance().appContext.contentResolver
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        return resolver.insert(uri, values)?.let { ContentUris.parseId(it) }
    }
}
