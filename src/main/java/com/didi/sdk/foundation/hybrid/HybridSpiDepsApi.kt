package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.LogService
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A config is valid when its toggle is on for this client.
 */
val IToggle.isValid: Boolean
    get() = allow()

/**
 * What the web container takes from the rest of the app: log, Apollo configs and the audio
 * recorder's state (the recorder reports to it through dispatchAudioRecord* and takes the
 * requests through its AudioRecordControl).
 */
class HybridSpiDepsApi {

    /** Changes of the app's audio recording, as the hybrid pages see them. */
    interface AudioRecordListener {
        fun onAudioRecordStart()
        fun onAudioRecordStop()
        fun onAudioRecordPause()
        fun onAudioRecordResume()
    }

    /** The recorder side: the pages ask it to stop, pause or resume the recording. */
    interface AudioRecordControl {
        fun isRecording(): Boolean
        fun stopRecord()
        fun pauseRecord()
        fun resumeRecord()
    }

    companion object {
        private const val TAG = "HybridSpiDepsApi"

        /** Apollo toggle that, when on, lets every page use the bridge without the white-url check. */
        const val TOGGLE_URL_CHECK_DISABLED = "hhdriver_h5_url_check_disabled"

        private val logger by lazy { SpiDepsApiCompanionLoggerClosure2.invoke() }

        private val audioRecordListeners = CopyOnWriteArrayList<AudioRecordListener>()

        @Volatile
        private var audioRecordControl: AudioRecordControl? = null

        @JvmStatic
        fun log(message: String) {
            logger.i("$TAG $message")
        }

        /** The Apollo config (toggle) of that name. */
        @JvmStatic
        fun getConfig(name: String): IToggle = Apollo.getToggle(name)

        /** Calls listener each time Apollo's toggles change; the listener reads getConfig(name) again. */
        @JvmStatic
        fun registerConfigListener(name: String, listener: () -> Unit) {
            Apollo.addToggleStateListener(OnToggleStateChangeListener {
                log("config changed, reload $name")
                listener()
            })
        }

        @JvmStatic
        fun isUrlCheckDisabled(): Boolean = getConfig(TOGGLE_URL_CHECK_DISABLED).isValid

        /** Set by the audio recorder when it starts; null when the app has none. */
        @JvmStatic
        fun setAudioRecordControl(control: AudioRecordControl?) {
            audioRecordControl = control
        }

        @JvmStatic
        fun isAudioRecording(): Boolean = audioRecordControl?.isRecording() ?: false

        @JvmStatic
        fun addAudioRecordListener(listener: AudioRecordListener) {
            if (!audioRecordListeners.contains(listener)) audioRecordListeners.add(listener)
        }

        @JvmStatic
        fun removeAudioRecordListener(listener: AudioRecordListener) {
            audioRecordListeners.remove(listener)
        }

        @JvmStatic
        fun requestAudioRecordStop() {
            log("requestAudioRecordStop")
            audioRecordControl?.stopRecord()
        }

        @JvmStatic
        fun requestAudioRecordResume() {
            log("requestAudioRecordResume")
            audioRecordControl?.resumeRecord()
        }

        @JvmStatic
        fun pauseAudioRecord() {
            audioRecordControl?.pauseRecord()
        }

        @JvmStatic
        fun resumeAudioRecord() {
            audioRecordControl?.resumeRecord()
        }

        /** The recorder reports its state changes here; they go to every listener. */
        @JvmStatic
        fun dispatchAudioRecordStart() = audioRecordListeners.forEach { it.onAudioRecordStart() }

        @JvmStatic
        fun dispatchAudioRecordStop() = audioRecordListeners.forEach { it.onAudioRecordStop() }

        @JvmStatic
        fun dispatchAudioRecordPause() = audioRecordListeners.forEach { it.onAudioRecordPause() }

        @JvmStatic
        fun dispatchAudioRecordResume() = audioRecordListeners.forEach { it.onAudioRecordResume() }
    }
}
