package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.audiorecorder.AudioRecorder
import com.didi.sdk.audiorecorder.helper.recorder.Supporter
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordListenerDispatcher
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.tools.utils.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 录音控制：从麦克风（AudioRecorder，16k单声道16位PCM）取帧写入缓存目录下的录音文件，
 * 停止后文件进入待上传队列，由业务的上传器发往服务端
 */
internal class AudioRecorderController(
    private val recordConfig: () -> AudioRecordConfig?,
    private val dispatcher: AudioRecordListenerDispatcher,
    private val uploader: () -> BizAudioUploader?
) : Supporter.Pcm16kConsumer {

    companion object {
        private const val TAG = "AudioRecorderController"

        /** 麦克风启动失败（被占用或无权限） */
        const val ERROR_START_FAILED = 5

        /** 录音文件写入失败 */
        const val ERROR_WRITE_FAILED = 15

        private const val BYTES_PER_SECOND = AudioRecorder.SAMPLE_RATE * 2
    }

    private val lock = Any()
    private var output: OutputStream? = null
    private var currentFile: File? = null
    private var recordedBytes = 0L

    /** 0 时不限时长（秒） */
    @Volatile
    var maxDurationBySecond = 0L

    /** 已录完、待上传的文件 */
    private val pendingFiles = CopyOnWriteArrayList<File>()

    fun isRecording(): Boolean = synchronized(lock) { output != null }

    /**
     * 开始录音，已在录音时不重复开始；返回是否在录音
     */
    fun start(): Boolean {
        synchronized(lock) {
            if (output != null) return true
            val config = recordConfig() ?: return false
            val dir = config.cacheDir ?: return false
            dir.mkdirs()
            val file = File(dir, "record_${config.sessionId.ifEmpty { "session" }}_${System.currentTimeMillis()}.pcm")
            try {
                output = BufferedOutputStream(FileOutputStream(file))
            } catch (e: IOException) {
                Logger2.getLogger().error(TAG, "open $file failed", e)
                dispatcher.notifyError(ERROR_WRITE_FAILED)
                return false
            }
            currentFile = file
            recordedBytes = 0
        }
        val recorder = AudioRecorder.getInstance()
        recorder.addPcm16kConsumer(this)
        if (!recorder.start()) {
            recorder.removePcm16kConsumer(this)
            closeOutput()?.delete()
            dispatcher.notifyError(ERROR_START_FAILED)
            return false
        }
        dispatcher.notifyStart()
        return true
    }

    /**
     * 停止录音，文件关闭后进入待上传队列
     */
    fun stop() {
        if (!isRecording()) return
        val recorder = AudioRecorder.getInstance()
        recorder.removePcm16kConsumer(this)
        recorder.stop()
        closeOutput()?.let { pendingFiles.add(it) }
        dispatcher.notifyStop()
    }

    private fun closeOutput(): File? {
        synchronized(lock) {
            val out = output ?: return null
            output = null
            try {
                out.close()
            } catch (e: IOException) {
                Logger2.getLogger().error(TAG, "close failed", e)
            }
            return currentFile.also { currentFile = null }
        }
    }

    override fun onPcm16kFeed(bytes: ByteArray, length: Int) {
        var reachedMax = false
        synchronized(lock) {
            val out = output ?: return
            try {
                out.write(bytes, 0, length)
            } catch (e: IOException) {
                Logger2.getLogger().error(TAG, "write failed", e)
                dispatcher.notifyError(ERROR_WRITE_FAILED)
                return
            }
            val before = recordedBytes / BYTES_PER_SECOND
            recordedBytes += length
            val seconds = recordedBytes / BYTES_PER_SECOND
            if (seconds != before) {
                dispatcher.notifyDuration(seconds.toInt())
                reachedMax = maxDurationBySecond in 1..seconds
            }
        }
        if (reachedMax) {
            // the frame comes on the recorder's thread, which stop() waits for
            Schedulers.submit { stop() }
        }
    }

    override fun setPcm16kProvider(pcm16kProvider: Supporter.Pcm16kProvider?) {
    }

    /** The recorded files not uploaded yet. */
    fun pendingFiles(): List<File> = pendingFiles.toList()

    /**
     * 上传所有待上传文件；成功（且服务端不要求重传）后删除本地文件
     */
    fun upload() {
        val bizUploader = uploader() ?: return
        val config = recordConfig()
        for (file in pendingFiles) {
            val params = HashMap<String, Any>()
            params["audio_file"] = file
            params["session_id"] = config?.sessionId ?: ""
            params["sample_rate"] = AudioRecorder.SAMPLE_RATE
            params["scene_type"] = config?.sceneType ?: 0
            bizUploader.upload(file.name, params, object : BizAudioUploader.UploadCallback {
                override fun onUploadSucceed(response: BizAudioUploader.UploadResponse) {
                    if (response.errno == 0 && response.retry == 0 && pendingFiles.remove(file)) {
                        file.delete()
                        dispatcher.notifyUpload(file.name, true)
                    } else {
                        dispatcher.notifyUpload(file.name, false)
                    }
                }

                override fun onUploadFailed() {
                    dispatcher.notifyUpload(file.name, false)
                }
            })
        }
    }

    /** Drops the files waiting for upload (they are deleted). */
    fun cancelUpload() {
        for (file in pendingFiles) {
            pendingFiles.remove(file)
            file.delete()
        }
    }
}
