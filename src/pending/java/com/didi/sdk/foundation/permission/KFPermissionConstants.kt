/*
 * Supplies localized permission-tip strings for camera, microphone, storage and location prompts,
 * with each getter resolving one string resource through a single application Resources instance
 * held in the companion object. Callers pick the getter for the prompt kind (window, dialog or
 * card) and for the permission state. The Resources object is fetched lazily on the first getter
 * call, so the application context must be available by then, and later calls reuse it.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import kotlin.jvm.JvmStatic

/**
 * Instances carry no state; all members live in the companion object.
 */
class KFPermissionConstants {
    companion object {
        /**
         * Kotlin's default lazy delegate initializes under a lock, so concurrent first calls read
         * the context only once; if that read throws, the exception reaches the calling getter and
         * the next call tries again.
         */
        private val res: Resources by lazy { ContextProvider.getApplicationContext().resources }

        /**
         * JvmStatic lets Java call these as static methods, e.g.
         * KFPermissionConstants.getCameraWindowTitle() rather than through Companion.
         */
        @JvmStatic
        fun getCameraWindowTitle(): String =
                res.getString(R.string.kf_camera_permission_tips_window_title)

        /**
         * The string is looked up on every call, not cached; getString throws
         * Resources.NotFoundException if the id has no value for the active configuration.
         */
        @JvmStatic
        fun getCameraWindowContent(): String =
                res.getString(R.string.kf_camera_permission_tips_window_content)

        @JvmStatic
        fun getCameraDialogTitle(): String =
                res.getString(R.string.kf_camera_permission_tips_dialog_title)

        @JvmStatic
        fun getCameraDialogContent(): String =
                res.getString(R.string.kf_camera_permission_tips_dialog_content)

        @JvmStatic
        fun getMicWindowTitle(): String =
                res.getString(R.string.kf_mic_permission_tips_window_title)

        @JvmStatic
        fun getMicWindowContent(): String =
                res.getString(R.string.kf_mic_permission_tips_window_content)

        @JvmStatic
        fun getMicDialogTitle(): String =
                res.getString(R.string.kf_mic_permission_tips_dialog_title)

        /**
         * The microphone dialog has one title but three content getters; the caller decides which
         * content to pair with getMicDialogTitle.
         */
        @JvmStatic
        fun getMicDialogContentForStartOff(): String =
                res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        fun getMicDialogContentForAutoEndOff(): String =
                res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)

        @JvmStatic
        fun getMicDialogContentForTrip(): String =
                res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)

        @JvmStatic
        fun getStorageWindowTitle(): String =
                res.getString(R.string.kf_sdcard_permission_tips_window_title)

        @JvmStatic
        fun getStorageWindowContent(): String =
                res.getString(R.string.kf_sdcard_permission_tips_window_content)

        @JvmStatic
        fun getStorageDialogTitle(): String =
                res.getString(R.string.kf_sdcard_permission_tips_dialog_title)

        @JvmStatic
        fun getStorageDialogContent(): String =
                res.getString(R.string.kf_sdcard_permission_tips_dialog_content)

        @JvmStatic
        fun getLocationWindowTitle(): String =
                res.getString(R.string.kf_loc_permission_tips_window_title)

        @JvmStatic
        fun getLocationWindowContent(): String =
                res.getString(R.string.kf_loc_permission_tips_window_content)

        /**
         * Location text is split into foreground and background card pairs, a background dialog
         * pair and the toggle groups below; no foreground dialog getter is defined here.
         */
        @JvmStatic
        fun getForegroundLocationCardTitle(): String =
                res.getString(R.string.kf_loc_foreground_permission_tips_card_title)

        @JvmStatic
        fun getForegroundLocationCardContent(): String =
                res.getString(R.string.kf_loc_foreground_permission_tips_card_content)

        @JvmStatic
        fun getBackgroundLocationCardTitle(): String =
                res.getString(R.string.kf_loc_background_permission_tips_card_title)

        @JvmStatic
        fun getBackgroundLocationCardContent(): String =
                res.getString(R.string.kf_loc_background_permission_tips_card_content)

        @JvmStatic
        fun getBackgroundLocationDialogTitle(): String =
                res.getString(R.string.kf_loc_background_permission_tips_dialog_title)

        @JvmStatic
        fun getBackgroundLocationDialogContent(): String =
                res.getString(R.string.kf_loc_background_permission_tips_dialog_content)

        /**
         * The toggle getters cover three states (off, GPS only and network only), with four
         * getters per state: card title, card content, dialog title and dialog content.
         */
        @JvmStatic
        fun getLocationToggleOffCardTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        fun getLocationToggleOffCardContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)

        @JvmStatic
        fun getLocationToggleOffDialogTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        fun getLocationToggleOffDialogContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        fun getLocationToggleGpsOnlyCardTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        fun getLocationToggleGpsOnlyCardContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        fun getLocationToggleGpsOnlyDialogTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        fun getLocationToggleGpsOnlyDialogContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        fun getLocationToggleNetOnlyCardTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        fun getLocationToggleNetOnlyCardContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        fun getLocationToggleNetOnlyDialogTitle(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)

        /**
         * A new tip needs both a string resource and a matching JvmStatic getter here for Java
         * callers to reach it statically.
         */
        @JvmStatic
        fun getLocationToggleNetOnlyDialogContent(): String =
                res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)
    }
}
