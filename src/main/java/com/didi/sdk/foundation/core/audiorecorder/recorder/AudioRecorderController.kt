package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.audiorecorder.AudioRecorder
import com.didi.sdk.audiorecorder.helper.recorder.Supporter
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordInitializer
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.tools.utils.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 录音控制：从麦克风（AudioRecorder，16k单声道16位PCM）取帧写入录音目录下的录音文件。
 * - 跟随订单/出车/登录状态开始、停止（bindServices 后）
 * - 暂停时保留文件，恢复后继续写入；停止或切片后文件进入待上传队列并上传
 * - 通话中、录音开关关闭或无麦克风权限时不开始
 */
internal class AudioRecorderController(
    private val permissionChecker: MicPermissionChecker,
    private val bizPassportManager: BizPassportManagerDelegate,
    private val bizOnlineStateManager: BizOnlineStateManagerDelegate,
    private val bizOrderServingManager: BizOrderServingManagerDelegate,
    private val ttsService: BizTtsServiceDelegate
) : Supporter.Pcm16kConsumer,
    BizOrderServingManager.OrderOrStateChangedListener,
    BizOnlineStateManager.OnlineStateChangedListener,
    BizPassportManager.LoginStateChangedListener,
    MicPermissionCheckCallback {

    companion object {
        /** 麦克风启动失败（被占用或无权限） */
        const val ERROR_START_FAILED = 5

        /** 录音文件写入失败 */
        const val ERROR_WRITE_FAILED = 15

        const val FILE_PREFIX = "record_"
        const val FILE_SUFFIX = ".pcm"

        private const val BYTES_PER_SECOND = AudioRecorder.SAMPLE_RATE * 2

        private fun log(msg: String) = AudioRecordBizHolder.getLogger().info("AudioRecorderController -> $msg")
    }

    private val lock = Any()
    private var output: OutputStream? = null
    private var currentFile: File? = null
    private var recordedBytes = 0L

    /** 麦克风是否在为本录音取帧 */
    @Volatile
    private var micOn = false

    /** 本次录音的时长上限（字节），0 不限 */
    @Volatile
    private var maxBytes = 0L

    /** 已录完、待上传的文件 */
    private val pendingFiles = CopyOnWriteArrayList<File>()
    private val uploading = Collections.newSetFromMap(ConcurrentHashMap<File, Boolean>())

    /**
     * 录音目录中上次运行留下的录音文件进入待上传队列
     */
    fun prepare() {
        pendingFiles.removeAll { !it.exists() }
        val dir = AudioRecordBizHolder.getRecordConfig().cacheDir ?: return
        dir.listFiles { f -> f.isFile && f.name.startsWith(FILE_PREFIX) && f.name.endsWith(FILE_SUFFIX) }
            ?.filter { it != currentFile && it !in pendingFiles && it.length() > 0 }
            ?.let {
                if (it.isNotEmpty()) log("待上传的录音文件：${it.size}个")
                pendingFiles.addAll(it)
            }
    }

    /**
     * 录音跟随订单/出车/登录状态与麦克风权限
     */
    fun bindServices() {
        val dispatcher = AudioRecordBizHolder.getListenerDispatcher()
        dispatcher.addMicPermissionListener(this)
        dispatcher.addOrderOrStateChangedListener(this)
        dispatcher.addOnlineStateChangedListener(this)
        dispatcher.addLoginStateChangedListener(this)
    }

    fun isRecording(): Boolean = micOn

    /**
     * 开始（或恢复）录音
     *
     * @param durationInMillis 录音时长上限，0 时取录音配置的上限（秒，0 不限）
     */
    fun startRecord(durationInMillis: Long) {
        if (!AudioRecordInitializer.isEnabled()) {
            log("录音开关关闭，不开始录音")
            return
        }
        if (!bizPassportManager.isLogin) {
            log("未登录，不开始录音")
            return
        }
        if (CallStateReceiver.isCalling(AudioRecordBizHolder.getAppContext())) {
            log("通话中，不开始录音")
            return
        }
        if (!permissionChecker.hasMicPermission()) {
            log("无麦克风权限，不开始录音")
            return
        }
        val resumed: Boolean
        synchronized(lock) {
            if (micOn) return
            resumed = output != null
            if (!resumed && !openFile()) return
            val configMax = AudioRecordBizHolder.getRecordConfig().maxDuration * BYTES_PER_SECOND
            maxBytes = if (durationInMillis > 0) durationInMillis * BYTES_PER_SECOND / 1000 else configMax
            micOn = true
        }
        val recorder = AudioRecorder.getInstance()
        recorder.addPcm16kConsumer(this)
        if (!recorder.start()) {
            recorder.removePcm16kConsumer(this)
            micOn = false
            if (!resumed) closeOutput()?.delete()
            log("麦克风启动失败")
            AudioRecordBizHolder.getListenerDispatcher().notifyError(ERROR_START_FAILED)
            return
        }
        log(if (resumed) "恢复录音：$currentFile" else "开始录音：$currentFile")
        val dispatcher = AudioRecordBizHolder.getListenerDispatcher()
        if (resumed) dispatcher.notifyResume() else dispatcher.notifyStart()
    }

    private fun openFile(): Boolean {
        val config = AudioRecordBizHolder.getRecordConfig()
        val dir = config.cacheDir ?: return false
        dir.mkdirs()
        val session = config.sessionId.ifEmpty { AudioRecordBizHolder.getLatestRecordOrderId() ?: "session" }
        val file = File(dir, "$FILE_PREFIX${session}_${System.currentTimeMillis()}$FILE_SUFFIX")
        try {
            output = BufferedOutputStream(FileOutputStream(file))
        } catch (e: IOException) {
            AudioRecordBizHolder.getLogger().error("AudioRecorderController -> 打开录音文件失败 $file", e)
            AudioRecordBizHolder.getListenerDispatcher().notifyError(ERROR_WRITE_FAILED)
            return false
        }
        currentFile = file
        recordedBytes = 0
        return true
    }

    private fun stopMic(): Boolean {
        if (!micOn) return false
        micOn = false
        val recorder = AudioRecorder.getInstance()
        recorder.removePcm16kConsumer(this)
        recorder.stop()
        return true
    }

    /**
     * 暂停录音：麦克风停止，录音文件保留，恢复后继续写入
     */
    fun pauseRecord() {
        if (!stopMic()) return
        log("暂停录音：$currentFile")
        AudioRecordBizHolder.getListenerDispatcher().notifyPause()
    }

    /**
     * 停止录音：文件进入待上传队列并上传
     */
    fun stopRecord() {
        val wasOn = stopMic()
        val file = closeOutput() ?: return
        log("停止录音：$file")
        if (file.length() > 0) pendingFiles.add(file) else file.delete()
        if (wasOn || file.length() > 0) AudioRecordBizHolder.getListenerDispatcher().notifyStop()
        resumeUploadTasks()
    }

    /**
     * 切片：当前文件结束并上传，录音继续写入新文件
     */
    fun sliceAudioFile() {
        val finished: File
        synchronized(lock) {
            if (output == null) return
            finished = closeOutput() ?: return
            if (!openFile()) {
                stopMic()
            }
        }
        log("录音切片：$finished")
        if (finished.length() > 0) pendingFiles.add(finished) else finished.delete()
        resumeUploadTasks()
    }

    private fun closeOutput(): File? {
        synchronized(lock) {
            val out = output ?: return null
            output = null
            try {
                out.close()
            } catch (e: IOException) {
                AudioRecordBizHolder.getLogger().error("AudioRecorderController -> 关闭录音文件失败", e)
            }
            return currentFile.also { currentFile = null }
        }
    }

    override fun onPcm16kFeed(bytes: ByteArray, length: Int) {
        var reachedMax = false
        synchronized(lock) {
            val out = output ?: return
            if (!micOn) return
            try {
                out.write(bytes, 0, length)
            } catch (e: IOException) {
                AudioRecordBizHolder.getLogger().error("AudioRecorderController -> 写入录音失败", e)
                AudioRecordBizHolder.getListenerDispatcher().notifyError(ERROR_WRITE_FAILED)
                return
            }
            val before = recordedBytes / BYTES_PER_SECOND
            recordedBytes += length
            val seconds = recordedBytes / BYTES_PER_SECOND
            if (seconds != before) {
                AudioRecordBizHolder.getListenerDispatcher().notifyDuration(seconds.toInt())
            }
            reachedMax = maxBytes in 1..recordedBytes
        }
        if (reachedMax) {
            // the frame comes on the recorder's thread, which stopping waits for
            Schedulers.submit { stopRecord() }
        }
    }

    override fun setPcm16kProvider(pcm16kProvider: Supporter.Pcm16kProvider?) {
    }

    /** The recorded files not uploaded yet. */
    fun pendingFiles(): List<File> = pendingFiles.toList()

    /**
     * 上传所有待上传文件；成功（且服务端不要求重传）后删除本地文件
     */
    fun resumeUploadTasks() {
        val config = AudioRecordBizHolder.getRecordConfig()
        for (file in pendingFiles) {
            if (!uploading.add(file)) continue
            val params = HashMap<String, Any>()
            params["audio_file"] = file
            params["session_id"] = config.sessionId
            params["oid"] = file.name.removePrefix(FILE_PREFIX).substringBeforeLast('_') // the order it was recorded for
            params["uid"] = AudioRecordBizHolder.getUserId()
            params["sample_rate"] = AudioRecorder.SAMPLE_RATE
            params["scene_type"] = config.sceneType
            params["duration"] = file.length() / BYTES_PER_SECOND
            log("上传录音：$file")
            AudioRecordBizHolder.getUploadService().upload(file.name, params, object : BizAudioUploader.UploadCallback {
                override fun onUploadSucceed(response: BizAudioUploader.UploadResponse) {
                    // leaves the pending list before it may be picked again
                    if (response.errno == 0 && response.retry == 0 && pendingFiles.remove(file)) {
                        uploading.remove(file)
                        file.delete()
                        AudioRecordBizHolder.getListenerDispatcher().notifyUpload(file.name, true)
                    } else {
                        uploading.remove(file)
                        AudioRecordBizHolder.getListenerDispatcher().notifyUpload(file.name, false)
                    }
                }

                override fun onUploadFailed() {
                    uploading.remove(file)
                    AudioRecordBizHolder.getListenerDispatcher().notifyUpload(file.name, false)
                }
            })
        }
    }

    /** Drops the files waiting for upload (they are deleted). */
    fun cancelUpload() {
        for (file in pendingFiles) {
            pendingFiles.remove(file)
            uploading.remove(file)
            file.delete()
        }
    }

    /** 服务中且可录音的订单 */
    private fun recordableServingOrder(): BizOrderServingManager.BizOrder? =
        bizOrderServingManager.currentOrder()?.takeIf { it.canRecord() && !it.isFinished }

    override fun onOrderOrStateChanged(order: BizOrderServingManager.BizOrder) {
        AudioRecordBizHolder.updateLatestRecordOrderCache(order)
        if (order.isFinished || !order.canRecord()) {
            log("订单${order.id}结束或不可录音：停止录音")
            stopRecord()
        } else {
            log("订单${order.id}服务中：开始录音")
            startRecord(order.targetDuration * 1000)
        }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        if (isOnline) {
            recordableServingOrder()?.let { startRecord(it.targetDuration * 1000) }
        } else if (!bizOrderServingManager.isOrderServing()) {
            // 收车且不在服务中：停止录音
            stopRecord()
        }
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        if (!isLogin) stopRecord()
    }

    /** 麦克风权限授权后：服务中可录音的订单开始录音 */
    override fun onGranted() {
        recordableServingOrder()?.let { startRecord(it.targetDuration * 1000) }
    }

    override fun onDenied() {
    }
}
