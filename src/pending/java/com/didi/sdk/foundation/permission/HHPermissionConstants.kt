/*
 * Supplies the title and body text for permission tips (location, camera, microphone, storage,
 * calendar, Bluetooth and notifications) and for location-mode toggle tips, in card, dialog and
 * window variants. Each string is looked up from resources when it is called. Every accessor reads
 * through one lazily built resource object, and four of them also insert a lazily obtained app
 * name as a format argument. Only those two lazy values are kept, so every call repeats its
 * lookup.
 */
package com.didi.sdk.foundation.permission

/**
 * The class holds no instance state; all entry points are in the companion object, so it never
 * needs to be constructed.
 */
class HHPermissionConstants {

    companion object {

        /**
         * Built on first use by the initializer that ResInitializer.getInstance() returns.
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still run that
         * initializer only once. Every accessor goes through this value, so whichever accessor is
         * called first pays the setup cost.
         */
        private val res by lazy(ResInitializer.getInstance())

        /**
         * Resolved once and then kept for the life of the process, so the format calls that use it
         * never see a later value from AppNameInitializer.
         */
        private val appName by lazy(AppNameInitializer.getInstance())

        @JvmStatic
        fun locBackgroundCardTitle(): String =
            res.getString(R.string.hh_loc_background_permission_tips_card_title)

        /**
         * Uses the two-argument getString overload, so the resource is used as a format string
         * with appName as its first argument. Only this accessor, locBackgroundDialogContent,
         * sdcardWindowContent and notificationWindowContent do that.
         */
        @JvmStatic
        fun locBackgroundCardContent(): String =
            res.getString(R.string.hh_loc_background_permission_tips_card_content, appName)

        @JvmStatic
        fun locBackgroundDialogTitle(): String =
            res.getString(R.string.hh_loc_background_permission_tips_dialog_title)

        @JvmStatic
        fun locBackgroundDialogContent(): String =
            res.getString(R.string.hh_loc_background_permission_tips_dialog_content, appName)

        @JvmStatic
        fun locForegroundCardTitle(): String =
            res.getString(R.string.hh_loc_foreground_permission_tips_card_title)

        @JvmStatic
        fun locForegroundCardContent(): String =
            res.getString(R.string.hh_loc_foreground_permission_tips_card_content)

        /**
         * The window strings have no background or foreground split, unlike the card and dialog
         * strings above.
         */
        @JvmStatic
        fun locWindowTitle(): String =
            res.getString(R.string.hh_loc_permission_tips_window_title)

        @JvmStatic
        fun locWindowContent(): String =
            res.getString(R.string.hh_loc_permission_tips_window_content)

        @JvmStatic
        fun cameraDialogTitle(): String =
            res.getString(R.string.hh_camera_permission_tips_dialog_title)

        @JvmStatic
        fun cameraDialogContent(): String =
            res.getString(R.string.hh_camera_permission_tips_dialog_content)

        @JvmStatic
        fun cameraWindowTitle(): String =
            res.getString(R.string.hh_camera_permission_tips_window_title)

        @JvmStatic
        fun cameraWindowContent(): String =
            res.getString(R.string.hh_camera_permission_tips_window_content)

        /**
         * The microphone dialog shares one title but has three separate bodies, for the start-off,
         * trip-check and auto-end-off cases, so the caller picks the body by scenario.
         */
        @JvmStatic
        fun micDialogTitle(): String =
            res.getString(R.string.hh_mic_permission_tips_dialog_title)

        @JvmStatic
        fun micDialogContentStartOff(): String =
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        fun micDialogContentTripCheck(): String =
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check)

        @JvmStatic
        fun micDialogContentAutoEndOff(): String =
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off)

        @JvmStatic
        fun micWindowTitle(): String =
            res.getString(R.string.hh_mic_permission_tips_window_title)

        @JvmStatic
        fun micWindowContent(): String =
            res.getString(R.string.hh_mic_permission_tips_window_content)

        /**
         * The storage strings are split up: this dialog title is here, while the dialog content
         * and window strings come after the calendar and Bluetooth accessors.
         */
        @JvmStatic
        fun sdcardDialogTitle(): String =
            res.getString(R.string.hh_sdcard_permission_tips_dialog_title)

        @JvmStatic
        fun calendarWindowContent(): String =
            res.getString(R.string.hh_calendar_permission_tips_window_content)

        @JvmStatic
        fun calendarWindowTitle(): String =
            res.getString(R.string.hh_calendar_permission_tips_window_title)

        @JvmStatic
        fun bluetoothWindowContent(): String =
            res.getString(R.string.hh_bluetooth_permission_tips_window_content)

        @JvmStatic
        fun bluetoothWindowTitle(): String =
            res.getString(R.string.hh_bluetooth_permission_tips_window_title)

        @JvmStatic
        fun sdcardDialogContent(): String =
            res.getString(R.string.hh_sdcard_permission_tips_dialog_content)

        @JvmStatic
        fun sdcardWindowTitle(): String =
            res.getString(R.string.hh_sdcard_permission_tips_window_title)

        /**
         * Unlike the storage dialog content, the storage window content is formatted with appName.
         */
        @JvmStatic
        fun sdcardWindowContent(): String =
            res.getString(R.string.hh_sdcard_permission_tips_window_content, appName)

        @JvmStatic
        fun notificationWindowTitle(): String =
            res.getString(R.string.hh_notification_permission_tips_window_title)

        @JvmStatic
        fun notificationWindowContent(): String =
            res.getString(R.string.hh_notification_permission_tips_window_content, appName)

        /**
         * The toggle accessors form a grid of surface (dialog or card), part (title or content)
         * and mode (GPS only, network only or off), 12 in all, and none of them takes a format
         * argument.
         */
        @JvmStatic
        fun locToggleDialogTitleGpsOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogTitleNetOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic
        fun locToggleDialogTitleOff(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        fun locToggleDialogContentGpsOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogContentNetOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_net_only)

        @JvmStatic
        fun locToggleDialogContentOff(): String =
            res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_off)

        /**
         * The card strings mirror the dialog strings mode for mode, but each reads its own
         * resource, so the two surfaces can word the same mode differently.
         */
        @JvmStatic
        fun locToggleCardTitleGpsOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardTitleNetOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        fun locToggleCardTitleOff(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        fun locToggleCardContentGpsOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardContentNetOnly(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        fun locToggleCardContentOff(): String =
            res.getString(R.string.hh_loc_toggle_tips_card_content_for_off)
    }
}
