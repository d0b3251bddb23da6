/*
 * Runs one speech-recognition session for a voice assistant. init creates a speech client on a
 * background thread. recognize stores the request details in the shared listener object and starts
 * recognition with the microphone off. Callbacks then read those stored details back when start,
 * partial, final or error events arrive. The expected order is init, recognize, setNeedCallback to
 * end the session, then release, with two atomic flags blocking repeated init and repeated starts.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import android.content.Intent

import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.DriverServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.weltetor.didispeech.asr.VoiceAsrResult
import com.weltetor.didispeech.client.DriverSpeechListener
import com.weltetor.didispeech.client.DriverSpeechServer
import com.weltetor.didispeech.factory.AssistantClient

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

import service.ServiceManager

class AssistantRecognizeTask(val callback: IAssistantRecognizeCallback)
  : PcmSendTask(), IAssistantRecognizeTask {

  private var mAssistantClient: AssistantClient? = null
  /**
   * Set only after the client creation attempt, even if creation threw, so later init calls skip
   * creation until release clears it.
   */
  private val mInitFlag = AtomicBoolean(false)
  /**
   * Marks a recognition in progress; recognize sets it, and release and setNeedCallback clear it.
   */
  private val mStartedAsrFlag = AtomicBoolean(false)

  override fun init(): IAssistantRecognizeTask {
    Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> init")
    // Each init gets a fresh session id, which recognize joins with the timestamp into
    // app_sessionid.
    mSpeechListener.setSessionIdValue(UUID.randomUUID().toString())
    Schedulers.runAsync {
      // Checked on the background thread, so two quick init calls can both queue blocks, but any
      // block that runs after the flag is set returns at once.
      if (mInitFlag.get()) {
        return@runAsync
      }
      if (mAssistantClient == null) {
        try {
          mAssistantClient = DriverSpeechServer.getInstance(ActivityProvider.getInstance().getAppContext())
            .createClient("driverClient")
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      mInitFlag.set(true)
    }
    return this
  }

  override fun recognize(
    timestamp: Long,
    processId: String?,
    priority: Int,
    recognizeTime: Int,
    robotId: Int,
    recognitionList: List<String?>?
  ) {
    // While a recognition is running, a new request returns here and its parameters are not
    // stored.
    if (mStartedAsrFlag.get()) {
      return
    }
    Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> startAsr")
    mStartedAsrFlag.set(true)
    mSpeechListener.setProcessId(processId)
    mSpeechListener.setPriority(priority)
    mSpeechListener.setTimestamp(timestamp)
    mSpeechListener.setRecognizeTime(recognizeTime)
    mSpeechListener.setRobotId(robotId)
    mSpeechListener.setRecognitionList(recognitionList)
    val asrParam: MutableMap<String, Any?> = HashMap()
    // The client is told not to use the microphone; audio is started through startSendData when
    // event 1001 arrives.
    asrParam["useMic"] = false
    // Carries the first phrase only when it looks like a single tag such as "<word>", otherwise
    // null.
    asrParam["activate_type"] = mSpeechListener.getActivateType()
    asrParam["order_list"] = mSpeechListener.buildOrderListJson()
    // For a session id u and timestamp 42 this gives "u_42".
    asrParam["app_sessionid"] = mSpeechListener.getSessionIdValue() + "_" + mSpeechListener.getTimestamp()
    Schedulers.runAsync {
      // The call is made through the nullable client, so nothing starts if the client is still
      // null when this runs.
      mAssistantClient?.startAsr(mSpeechListener, asrParam)
    }
  }

  override fun release() {
    Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> release")
    // The flag is reset at once, while the client is released on a background thread; clearing the
    // init flag there lets a later init build a new client.
    super.onDestroyTask()
    mStartedAsrFlag.set(false)
    Schedulers.runAsync {
      mAssistantClient?.release()
      mAssistantClient = null
      mInitFlag.set(false)
    }
  }

  override fun setNeedCallback(needCallback: Boolean) {
    Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> cancelRecognizeTask：needCallback = $needCallback")
    // The data source is stopped before the client, and the start flag is cleared so recognize can
    // run again.
    super.stopDataSrc()
    mStartedAsrFlag.set(false)
    // stop() is used when the caller wants a callback, cancel() when it does not.
    if (needCallback) {
      mAssistantClient?.stop()
    } else {
      mAssistantClient?.cancel()
    }
  }

  private fun getFirstNbest(result: VoiceAsrResult): String? {
    // Null when the content, the n-best list or its first entry is missing.
    return result.asrContent?.nbest?.firstOrNull()
  }

  private fun handleAsrResult(result: VoiceAsrResult) {
    val nbest = getFirstNbest(result)
    var intention: String? = null
    val intentions = result.nluBackend?.data?.nlu?.return_body
    if (!intentions.isNullOrEmpty()) {
      // The intention is the reply_msg of the first return_body entry, or null when that list is
      // null or empty.
      intention = intentions.getOrNull(0)?.custom_vars?.reply_msg
    }
    val timestamp = mSpeechListener.getTimestamp()
    Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange：intention = $intention")
    callback.onRecognizeResult(
      timestamp, mSpeechListener.getProcessId(), nbest, mSpeechListener.getPriority(),
      intention, mSpeechListener.getRecognizeTime(), mSpeechListener.getSessionId())
  }

  private val mSpeechListener = object : DriverSpeechListener() {

    private var sessionId: String? = null
    private var robotId = 0
    private var priority = 0
    private var timestamp: Long = 0
    private var recognizeTime = 0
    private var processId: String? = null
    private var recognitionList: List<String?>? = null

    override fun onEventStatusChange(i: Int, o: Any?) {
      // A null payload is routed through onError with code -1, so neither the no-speech nor the
      // network flag is set.
      if (o == null) {
        onError(-1, "result == null")
        return
      }
      when (i) {
        1001 -> {
          // Event 1001 starts the audio stream and reports the start.
          startSendData()
          callback.onRecognizeStart(timestamp)
        }
        1007 -> {
          // Event 1007 carries the final result; any other payload type is reported through the
          // shorter error overload.
          if (o is VoiceAsrResult) {
            handleAsrResult(o)
          } else {
            Logger2.l().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange： Asr_Status_Results  error")
            callback.onRecognizeError(timestamp, priority, processId)
          }
        }
        1006 -> {
          // Event 1006 passes partial n-best text; other payload types are ignored.
          if (o is VoiceAsrResult) {
            callback.onRecognizeNbest(timestamp, getFirstNbest(o))
          }
        }
      }// when 结束
    }

    override fun onError(i: Int, o: Any?) {
      Logger2.l().info("VoiceAssistantHelper -> ",  "AssistantRecognizeTask -> onError：errCode: $i")
      // For example, i = 4005 gives isNoSpeak false and isNetError true, and i = 2001 gives the
      // reverse.
      val isNoSpeak = i == 1001 || i == 2001
      val isNetError = i == 4002 || i == 4005
      callback.onRecognizeError(timestamp, priority, processId, isNoSpeak, isNetError)
    }

    /*================AsrClientBuild - AsrParam===============*/
    override fun configCallBack(): Intent {
      // With org.json, putOpt skips a null value, so app_param has no order_id key when there is
      // no current order; if a put throws, the keys added before it are kept.
      val appParam = JSONObject()
      try {
        //司机侧帐号类型
        appParam.putOpt("app_user_type", 2)
        //司机id
        appParam.putOpt("app_user_id", DriverServiceProvider.getInstance().getDriverId())
        //订单id
        appParam.putOpt("order_id", ServiceManager.getInstance().getImServiceProvider().getCurrentOrder()?.getOrderId())
      } catch (e: Exception) {
        e.printStackTrace()
      }
      val intent = Intent()
      intent.putExtra("pid", robotId) // robot_id
      intent.putExtra("app_param", appParam.toString()) //app_param 普通 json 结构
      return intent
    }

    /*================ getter And setter===============*/
    fun getTimestamp(): Long {
      return timestamp
    }

    fun setTimestamp(timestamp: Long) {
      this.timestamp = timestamp
    }

    fun getProcessId(): String? {
      return processId
    }

    fun setProcessId(processId: String?) {
      this.processId = processId
    }

    // Returns robotId, not the UUID string kept in sessionId, which is read through
    // getSessionIdValue.
    fun getSessionId(): Int {
      return robotId
    }

    fun getRecognizeTime(): Int {
      return recognizeTime
    }

    fun setRecognizeTime(recognizeTime: Int) {
      this.recognizeTime = recognizeTime
    }

    fun getSessionIdValue(): String? {
      return sessionId
    }

    fun setSessionIdValue(sessionId: String?) {
      this.sessionId = sessionId
    }

    fun getRecognitionList(): List<String?>? {
      return recognitionList
    }

    fun setRecognitionList(recognitionList: List<String?>?) {
      this.recognitionList = recognitionList
    }

    fun setRobotId(robotId: Int) {
      this.robotId = robotId
    }

    fun getPriority(): Int {
      return priority
    }

    fun setPriority(priority: Int) {
      this.priority = priority
    }

    fun getActivateType(): String? {
      // "<navigate>" is returned, while "go home" and "<a-b>" give null because \w excludes spaces
      // and hyphens; a null or empty list also gives null.
      val regex = Pattern.compile("^<\\w+>$")
      return recognitionList?.firstOrNull()?.let {
        return if (regex.matcher(it).matches()) {
          it
        } else {
          null
        }
      }
    }

    fun buildOrderListJson(): JSONArray {
      val orderListJson = JSONArray()
      // Null entries are skipped, so ["<x>", null, "home"] becomes ["<x>","home"].
      this.recognitionList?.forEach {
        it?.let { item -> orderListJson.put(item) }
      }
      return orderListJson
    }
  }
}
