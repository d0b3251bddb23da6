/*
 * Holds process-wide feature flags and lists that are filled from Apollo remote toggles, so other
 * code can read them through static getters instead of querying toggles itself. applyApolloToggles
 * is the writer: it reads each toggle in turn, parses experiment params with parseList, and stores
 * the results through the setters. The three eligibility helpers combine the toggle, its
 * experiment, the Android API level, bizType or bizCode whitelists, and the device model into a
 * single yes or no. All state is static and shared, so values persist between calls until a later
 * call overwrites them. Until applyApolloToggles has run, readers see the field defaults.
 */
package com.didi.safety.onesdk.business;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import bootstrap.Bootstrap;

/**
 * 动态配置
 */
public class ApolloHolder {

    /**
     * Each flag starts at the default shown here and changes only through its setter; within this
     * class those setters are called from applyApolloToggles and isFingerprintCameraEligible.
     */
    public static volatile boolean cameraToggle = false;
    public static volatile boolean wsgTrigger = false;
    public static volatile boolean entryDoubleCheck = false;
    public static volatile boolean glesVerify = false;
    public static volatile boolean specifyCamera2Id = true;
    /**
     * Unlike most neighbours, this field and the other unmarked fields below are not volatile, so
     * Java gives no cross-thread visibility guarantee for their writes without some other
     * happens-before edge.
     */
    public static boolean autoRotateWhiteListed;
    public static boolean asyncDetectRecord;
    public static boolean openOtherSideCamera;
    public static volatile boolean realTimeOriginalImage = false;
    public static volatile boolean unloadAttackModel = false;
    public static volatile boolean recordFirstVideo = false;
    public static volatile boolean foldScreenAdaptation = false;
    public static volatile boolean modelExistReport = false;
    /**
     * Null and empty both make isModelExistBizType answer false; applyApolloToggles sets it back
     * to null at the start of its model check section on every call.
     */
    public static volatile List<String> modelExistBizTypes = null;
    public static volatile boolean cameraPermissionCheckFocus = false;
    public static volatile boolean calculateEncode = false;
    public static boolean autoRotateEnabled;
    public static String loadSoWay;
    public static boolean colorfulLogReport;
    public static boolean drawCache;
    /**
     * Reset to 0 on each applyApolloToggles call and then set from the colorful log experiment's
     * delayFrame param, which may be any int, negatives included.
     */
    public static int delayFrame;
    public static boolean fastMalloc;
    public static int spareValue;

    /**
     * Stays null until the OneSDK_Interface_Encrypt toggle is allowed with an experiment; after
     * that it keeps the last parsed list even if a later call finds the toggle denied.
     */
    public static volatile List<String> interfaceEncryptBizTypes = null;

    /**
     * Starts at 200 and keeps it until the wsg env report toggle is read; applyApolloToggles
     * writes 0 when that toggle is denied or its synchTime param is empty or not an int.
     */
    public static volatile int syncTime = 200;
    public static volatile boolean collectDeviceInfo = false;

    /**
     * carface动态开关
     */
    public static volatile boolean carFaceComplete = false;

    /**
     * 指纹相机动态开关
     */
    public static volatile boolean fingerprintCameraEnabled = false;

    /**
     * 指纹相机动态配置信息
     *
     * onlyCapture 只抓一张图就返回
     */
    public static boolean onlyCapture = false;

    /**
     * Written only after a fingerprintCameraLength param parses to a value greater than zero, so
     * it stays 0 before the first passing fingerprint check.
     */
    public static volatile int fingerprintCameraLength;

    public static volatile boolean debugFlag = false;

    public static volatile boolean wsgEnvSynchronousReport = false;

    /**
     * 强制bluetooth触发的biztype列表
     */
    public static volatile List<String> bluetoothTriggerBizTypes = null;
    /**
     * Returned as is by getRepeatEntryPackageNames, so callers see null until the
     * OneSDK_Repeat_Entry toggle has once been allowed with an experiment.
     */
    public static volatile List<String> repeatEntryPackageNames = null;
    /**
     * temperatureStart and temperatureEnd are written together by isFingerprintCameraEligible,
     * each holding at least three parsed floats when written.
     */
    public static volatile List<Float> temperatureStart = null;
    public static volatile List<Float> temperatureEnd = null;
    /**
     * Recomputed on every applyApolloToggles call from isApplyCamera2Eligible, so a denied toggle
     * turns it back off.
     */
    public static volatile boolean applyCamera2 = false;

    public static void setCameraToggle(boolean cameraToggle) {
        ApolloHolder.cameraToggle = cameraToggle;
    }

    public static void setWsgTrigger(boolean wsgTrigger) {
        ApolloHolder.wsgTrigger = wsgTrigger;
    }

    public static void setEntryDoubleCheck(boolean entryDoubleCheck) {
        ApolloHolder.entryDoubleCheck = entryDoubleCheck;
    }

    public static void setGlesVerify(boolean glesVerify) {
        ApolloHolder.glesVerify = glesVerify;
    }

    public static void setSpecifyCamera2Id(boolean specifyCamera2Id) {
        ApolloHolder.specifyCamera2Id = specifyCamera2Id;
    }

    public static void setCollectDeviceInfo(boolean collectDeviceInfo) {
        ApolloHolder.collectDeviceInfo = collectDeviceInfo;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen by
     * isInterfaceEncryptBizType.
     */
    public static void setInterfaceEncryptBizTypes(List<String> interfaceEncryptBizTypes) {
        ApolloHolder.interfaceEncryptBizTypes = interfaceEncryptBizTypes;
    }

    public static void setRealTimeOriginalImage(boolean realTimeOriginalImage) {
        ApolloHolder.realTimeOriginalImage = realTimeOriginalImage;
    }

    public static void setUnloadAttackModel(boolean unloadAttackModel) {
        ApolloHolder.unloadAttackModel = unloadAttackModel;
    }

    public static void setRecordFirstVideo(boolean recordFirstVideo) {
        ApolloHolder.recordFirstVideo = recordFirstVideo;
    }

    public static void setFoldScreenAdaptation(boolean foldScreenAdaptation) {
        ApolloHolder.foldScreenAdaptation = foldScreenAdaptation;
    }

    public static void setModelExistReport(boolean modelExistReport) {
        ApolloHolder.modelExistReport = modelExistReport;
    }

    public static void setModelExistBizTypes(List<String> modelExistBizTypes) {
        ApolloHolder.modelExistBizTypes = modelExistBizTypes;
    }

    public static void setCameraPermissionCheckFocus(boolean cameraPermissionCheckFocus) {
        ApolloHolder.cameraPermissionCheckFocus = cameraPermissionCheckFocus;
    }

    public static void setCalculateEncode(boolean calculateEncode) {
        ApolloHolder.calculateEncode = calculateEncode;
    }

    public static void setAutoRotateEnabled(boolean autoRotateEnabled) {
        ApolloHolder.autoRotateEnabled = autoRotateEnabled;
    }

    public static void setAutoRotateWhiteListed(boolean autoRotateWhiteListed) {
        ApolloHolder.autoRotateWhiteListed = autoRotateWhiteListed;
    }

    public static void setLoadSoWay(String loadSoWay) {
        ApolloHolder.loadSoWay = loadSoWay;
    }

    public static void setColorfulLogReport(boolean colorfulLogReport) {
        ApolloHolder.colorfulLogReport = colorfulLogReport;
    }

    public static void setDrawCache(boolean drawCache) {
        ApolloHolder.drawCache = drawCache;
    }

    public static void setDelayFrame(int delayFrame) {
        ApolloHolder.delayFrame = delayFrame;
    }

    public static void setAsyncDetectRecord(boolean asyncDetectRecord) {
        ApolloHolder.asyncDetectRecord = asyncDetectRecord;
    }

    public static void setOpenOtherSideCamera(boolean openOtherSideCamera) {
        ApolloHolder.openOtherSideCamera = openOtherSideCamera;
    }

    public static void setFastMalloc(boolean fastMalloc) {
        ApolloHolder.fastMalloc = fastMalloc;
    }

    public static void setApplyCamera2(boolean applyCamera2) {
        ApolloHolder.applyCamera2 = applyCamera2;
    }

    public static void setCarFaceComplete(boolean carFaceComplete) {
        ApolloHolder.carFaceComplete = carFaceComplete;
    }

    public static void setRepeatEntryPackageNames(List<String> repeatEntryPackageNames) {
        ApolloHolder.repeatEntryPackageNames = repeatEntryPackageNames;
    }

    public static void setTemperatureStart(List<Float> temperatureStart) {
        ApolloHolder.temperatureStart = temperatureStart;
    }

    public static void setTemperatureEnd(List<Float> temperatureEnd) {
        ApolloHolder.temperatureEnd = temperatureEnd;
    }

    public static void setFingerprintCameraLength(int fingerprintCameraLength) {
        ApolloHolder.fingerprintCameraLength = fingerprintCameraLength;
    }

    public static boolean isCollectDeviceInfo() {
        return collectDeviceInfo;
    }

    /**
     * The null and empty checks mean an unset list answers false for every bizType; otherwise the
     * answer is list membership.
     */
    public static boolean isInterfaceEncryptBizType(String bizType) {
        if (interfaceEncryptBizTypes == null)
            return false;

        if (interfaceEncryptBizTypes.isEmpty())
            return false;

        return interfaceEncryptBizTypes.contains(bizType);
    }

    public static boolean isRealTimeOriginalImage() {
        return realTimeOriginalImage;
    }

    public static boolean isUnloadAttackModel() {
        return unloadAttackModel;
    }

    public static boolean isRecordFirstVideo() {
        return recordFirstVideo;
    }

    public static boolean isFoldScreenAdaptation() {
        return foldScreenAdaptation;
    }


    /**
     * 检测模型的bizType
     */
    public static boolean isModelExistBizType(String bizType) {
        // Same rule as isInterfaceEncryptBizType: null or empty list means false, else membership
        // of bizType.
        if (modelExistBizTypes == null)
            return false;

        if (modelExistBizTypes.isEmpty())
            return false;

        return modelExistBizTypes.contains(bizType);
    }

    public static boolean isModelExistReport() {
        return modelExistReport;
    }

    public static boolean isCameraPermissionCheckFocus() {
        return cameraPermissionCheckFocus;
    }

    public static boolean isCalculateEncode() {
        return calculateEncode;
    }

    public static boolean isCarFaceComplete() {
        return carFaceComplete;
    }

    public static boolean isGlesVerify() {
        return glesVerify;
    }

    public static boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    public static boolean isAutoRotateWhiteListed() {
        return autoRotateWhiteListed;
    }

    public static boolean isAsyncDetectRecord() {
        return asyncDetectRecord;
    }

    public static String getLoadSoWay() {
        return loadSoWay;
    }

    public static boolean isColorfulLog() {
        return colorfulLogReport;
    }

    public static boolean isDrawCache() {
        return drawCache;
    }

    public static int getDelayFrame() {
        return delayFrame;
    }

    public static boolean isOpenOtherSideCamera() {
        return openOtherSideCamera;
    }

    public static boolean isFastMalloc() {
        return fastMalloc;
    }

    public static boolean isFingerprintCameraEnabled() {
        return fingerprintCameraEnabled;
    }

    public static void setFingerprintCameraEnabled(boolean status) {
        fingerprintCameraEnabled = status;
    }

    /**
     * Returns the stored list itself, which is null until isFingerprintCameraEligible has passed
     * its temperature checks once.
     */
    public static List<Float> getTemperatureStart() {
        return temperatureStart;
    }

    public static List<Float> getTemperatureEnd() {
        return temperatureEnd;
    }

    public static int getFingerprintCameraLength() {
        return fingerprintCameraLength;
    }

    public static boolean isApplyCamera2() {
        return applyCamera2;
    }

    public static boolean isOnlyCapture() {
        return onlyCapture;
    }

    /**
     * 设置debug标记
     */
    public static void setDebugFlag(boolean flag) {
        debugFlag = flag;
    }

    public static int getSyncTime() {
        return syncTime;
    }

    public static void setSyncTime(int sync) {
        syncTime = sync;
    }

    public static boolean isWsgEnvSynchronousReport() {
        return wsgEnvSynchronousReport;
    }

    public static void setWsgEnvSynchronousReport(boolean status) {
        wsgEnvSynchronousReport = status;
    }

    public static void setOnlyCapture(boolean onlyCapture) {
        ApolloHolder.onlyCapture = onlyCapture;
    }

    public static boolean isWsgTrigger() {
        return wsgTrigger;
    }

    public static boolean isEntryDoubleCheck() {
        return entryDoubleCheck;
    }

    public static void setBluetoothTriggerBizTypes(List<String> bizTypes) {
        bluetoothTriggerBizTypes = bizTypes;
    }

    public static boolean isSpecifyCamera2Id() {
        return specifyCamera2Id;
    }

    public static boolean getCameraToggle() {
        return cameraToggle;
    }

    public static List<String> getRepeatEntryPackageNames() {
        return repeatEntryPackageNames;
    }

    /**
     * bluetoothTriggerBizTypes是否包含此时bizType
     */
    public static boolean isBluetoothTriggerBizType(String bizType) {
        // A null or empty list answers false, so bluetooth triggering is forced only for bizTypes
        // named in the last parsed biz_type param.
        if (bluetoothTriggerBizTypes == null)
            return false;

        if (bluetoothTriggerBizTypes.isEmpty())
            return false;

        return bluetoothTriggerBizTypes.contains(bizType);
    }

    /**
     * Checks in order that the OneSDK_CarFace_complete toggle exists and is allowed, and that it
     * has an experiment; any missing step returns false. It then grants on all_flowRate equal to
     * "1", or on the bizCode being whitelisted. Example: all_flowRate "0", bizCode_WhiteList "101,
     * 202", bizCode 202 gives "202" in the list, so true.
     */
    public static boolean isCarFaceEligible(OneSdkParam params) {
        IToggle carFaceToggle = Apollo.getBooleanToggle("OneSDK_CarFace_complete", false);

        if (carFaceToggle == null) return false;
        if (!carFaceToggle.allow()) return false;

        IExperiment carFaceExperiment = carFaceToggle.getExperiment();
        if (carFaceExperiment == null) return false;

        // 如果全量开启，直接打开开关
        if (carFaceExperiment.getParam("all_flowRate", "0").equals("1")) {
            return true;
        }

        // 最后根据bizCode,只有命中当前列表才会打开开关
        List<String> bizCodeList = parseList(carFaceExperiment.getParam("bizCode_WhiteList", ""));
        // parseList never returns null, so only the empty check matters here; an unset whitelist
        // denies every bizCode.
        if (bizCodeList == null || bizCodeList.isEmpty()) {
            return false;
        }
        // bizCode is compared as its decimal text from String.valueOf, so a whitelist entry must
        // equal that text after trimming.
        if (bizCodeList.contains(String.valueOf(params.bizCode))) {
            return true;
        }
        return false;
    }

    /**
     * Splits on commas, trims each piece and drops empty pieces, returning a new LinkedList; null
     * input gives an empty list and the result is never null. Example: " 12, ,34," gives ["12",
     * "34"].
     */
    public static List<String> parseList(String s) {
        if (s == null) {
            return new LinkedList<>();
        }
        String[] items = s.split(",");
        if (items == null || items.length == 0) {
            return new LinkedList<>();
        }

        List<String> itemList = new LinkedList<>();
        for (String item : items) {
            String trim = item.trim();
            if (!TextUtils.isEmpty(trim)) {
                itemList.add(trim);
            }
        }

        return itemList;
    }

    // 根据配置、开关，决定是否开启指纹相机
    public static boolean isFingerprintCameraEligible(OneSdkParam params) {
        // VERSION_CODES.N is API 24, so the fingerprint camera needs API 25 or higher.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            return false;
        }
        // The toggle, its allow() and its experiment must all be present; each missing piece
        // returns false before any field is written.
        IToggle fingerprintCameraToggle = Apollo.getBooleanToggle("OneSDK_fingerprintCameraSwitch", false);
        if (fingerprintCameraToggle == null) return false;
        if (!fingerprintCameraToggle.allow()) return false;

        IExperiment fingerprintCameraExperiment = fingerprintCameraToggle.getExperiment();
        if (fingerprintCameraExperiment == null) return false;

        // 根据bizCode,只有命中当前列表才会打开开关
        List<String> bizCodeList = parseList(fingerprintCameraExperiment.getParam("bizCode_WhiteList", ""));
        // The bizCode must appear in bizCode_WhiteList; an empty or unset list denies every
        // bizCode.
        if (bizCodeList == null || bizCodeList.isEmpty() || !bizCodeList.contains(String.valueOf(params.bizCode))){
            return false;
        }

        // 读取温度梯度
        List<String> stringTemperatureStart = parseList(fingerprintCameraExperiment.getParam("temperatureAndroidStart", ""));
        List<String> stringTemperatureEnd = parseList(fingerprintCameraExperiment.getParam("temperatureAndroidEnd", ""));
        // Both gradient lists need at least three entries, and longer lists are kept whole.
        // Example: start "30,35,40" and end "35,40,45" pass and become [30.0, 35.0, 40.0] and
        // [35.0, 40.0, 45.0], while "30,35" returns false.
        int temperatureNum = 3;
        if (stringTemperatureStart.size() < temperatureNum || stringTemperatureEnd.size() < temperatureNum)
        {
            return false;
        }
        List<Float> floatTemperatureStart= new LinkedList<>();
        List<Float> floatTemperatureEnd= new LinkedList<>();

        // Any entry that is not a float returns false before the stored temperature lists are
        // replaced.
        try {
            for (String item : stringTemperatureStart) {
                floatTemperatureStart.add(Float.parseFloat(item));
            }
            for (String item : stringTemperatureEnd) {
                floatTemperatureEnd.add(Float.parseFloat(item));
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // These lists are stored before the length check below, so a false result from that check
        // still leaves the new lists in place.
        setTemperatureStart(floatTemperatureStart);
        setTemperatureEnd(floatTemperatureEnd);

        // 读取fingerprintCameraLength，需大于0
        String iFingerprintCameraLength = fingerprintCameraExperiment.getParam("fingerprintCameraLength", "0");
        try {
            // Zero, negative and non-numeric lengths all return false, so the default "0" for an
            // unset param fails too.
            int iLength = Integer.parseInt(iFingerprintCameraLength);
            if (iLength <= 0)
            {
                return false;
            }
            setFingerprintCameraLength(iLength);
        } catch (NumberFormatException e) {
            return false;
        }

        // 是否只抓一张图就返回
        String strOnlyCapture = fingerprintCameraExperiment.getParam("onlyCapture", "0");
        // Only the exact string "1" turns onlyCapture on; any other value, including the default
        // "0", turns it off. Reached only when every earlier check passed.
        setOnlyCapture(strOnlyCapture.equals("1"));

        return true;
    }

    // 根据配置、开关，决定是否应用相机2.0
    public static boolean isApplyCamera2Eligible(OneSdkParam params) {
        // Same API 25 minimum as the fingerprint camera check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            return false;
        }

        // Toggle, allow() and experiment must all be present, otherwise Camera2 is not applied.
        IToggle toggle = Apollo.getBooleanToggle("OneSDK_Apply_Camera2", false);
        if (toggle == null) {
            return false;
        }
        if (!toggle.allow()) {
            return false;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return false;
        }

        // 根据bizType，只有命中当前列表才会打开开关
        List<String> bizTypeList = parseList(experiment.getParam("bizType_WhiteList", ""));
        // bizType is matched by its toString text, so whitelist entries must equal that text
        // exactly.
        if (bizTypeList == null || bizTypeList.isEmpty() || !bizTypeList.contains(params.bizType.toString())){
            return false;
        }

        // 根据bizCode,只有命中当前列表才会打开开关
        List<String> bizCodeList = parseList(experiment.getParam("bizCode_WhiteList", ""));
        if (bizCodeList == null || bizCodeList.isEmpty() || !bizCodeList.contains(String.valueOf(params.bizCode))){
            return false;
        }

        // 命中机型黑名单则不开启
        List<String> modelList = parseList(experiment.getParam("model_BlackList", ""));
        // model_BlackList excludes devices: an empty list or a device model absent from it gives
        // true, and only a listed model gives false. Example: list "A1,B2" on device "C3" gives
        // true.
        if (modelList == null || modelList.isEmpty() || !modelList.contains(Bootstrap.getDeviceModel())){
            return true;
        }
        return false;
    }

    /**
     * 更新动态配置
     */
    public static void applyApolloToggles(OneSdkParam params) {
        //@apollo one_camera_toggle : 相机开关
        IToggle cameraToggle = Apollo.getBooleanToggle("one_camera_toggle", false);
        // Sections below run one after another, each reading one toggle. Some reset their fields
        // first, so a missing or denied toggle means off; others write only when the toggle is
        // non-null and keep the earlier value otherwise.
        ApolloHolder.setCameraToggle(cameraToggle.allow());

        //@apollo OneSDK_Wsg_Triggger : wsg新触发事件开关
        IToggle wsgTriggerToggle = Apollo.getBooleanToggle("OneSDK_Wsg_Triggger", false);
        // A null toggle leaves wsgTrigger unchanged; the next few boolean toggles follow the same
        // rule.
        if (null != wsgTriggerToggle) {
            ApolloHolder.setWsgTrigger(wsgTriggerToggle.allow());
        }

        //@apollo OneSDK_Entry_Double_Check : 入口二次校验开关
        IToggle entryDoubleCheckToggle = Apollo.getBooleanToggle("OneSDK_Entry_Double_Check", false);
        if (null != entryDoubleCheckToggle) {
            ApolloHolder.setEntryDoubleCheck(entryDoubleCheckToggle.allow());
        }

        IToggle glesVerifyToggle = Apollo.getBooleanToggle("OneSDK_GLES_Verify", false);
        if (null != glesVerifyToggle) {
            ApolloHolder.setGlesVerify(glesVerifyToggle.allow());
        }

        //@apollo OneSDK_Specify_Camera2Id : 是否指定camera2的id
        IToggle specifyCamera2IdToggle = Apollo.getBooleanToggle("OneSDK_Specify_Camera2Id", true);
        // The only toggle here read with a true default, matching the field's own default of true.
        if (null != specifyCamera2IdToggle) {
            ApolloHolder.setSpecifyCamera2Id(specifyCamera2IdToggle.allow());
        }

        //@apollo OneSDK_Collect_DeviceInfo : 是否开启采集DeviceInfo
        IToggle collectDeviceInfo = Apollo.getBooleanToggle("OneSDK_Collect_DeviceInfo", false);
        if (null != collectDeviceInfo) {
            ApolloHolder.setCollectDeviceInfo(collectDeviceInfo.allow());
        }

        // 是否特定bizType加密
        IToggle interfaceEncrypt = Apollo.getBooleanToggle("OneSDK_Interface_Encrypt", false);
        if (null != interfaceEncrypt) {
            // When the toggle is denied or has no experiment, the previously stored bizType list
            // is kept, not cleared.
            if (interfaceEncrypt.allow()) {
                IExperiment experiment = interfaceEncrypt.getExperiment();
                if (experiment != null) {
                    List<String> interfaceEncryptList = parseList(experiment.getParam("bizType", ""));
                    setInterfaceEncryptBizTypes(interfaceEncryptList);
                }
            }
        }

        // bizType和bizCode控制相机2.0
        ApolloHolder.setApplyCamera2(isApplyCamera2Eligible(params));

        //@apollo OneSDK_CarFace_complete : carface全流程开关
        if (params.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            ApolloHolder.setCarFaceComplete(isCarFaceEligible(params));
        }

        // 是否开启指纹相机
        ApolloHolder.setFingerprintCameraEnabled(isFingerprintCameraEligible(params));

        // 是否强制bluetooth触发开关
        IToggle blueTriggerToggle = Apollo.getBooleanToggle("OneSDK_Trigger_Bluetooth", false);
        // As with encryption, a denied toggle keeps the last bluetooth bizType list rather than
        // clearing it.
        if (blueTriggerToggle != null && blueTriggerToggle.allow()) {
            IExperiment experiment = blueTriggerToggle.getExperiment();
            if (experiment != null) {
                List<String> list = parseList(experiment.getParam("biz_type", ""));
                setBluetoothTriggerBizTypes(list);
            }
        }

        // 重复进入，按packageName配置
        IToggle repeatEntryToggle = Apollo.getBooleanToggle("OneSDK_Repeat_Entry", false);
        // A denied toggle keeps the last package name list.
        if (repeatEntryToggle != null && repeatEntryToggle.allow()) {
            IExperiment experiment = repeatEntryToggle.getExperiment();
            if (experiment != null) {
                List<String> list = parseList(experiment.getParam("packageName", ""));
                setRepeatEntryPackageNames(list);
            }
        }

        //OneSDK_RealTimeOriginalImage : 是否开启实时原帧图片
        IToggle toggle = Apollo.getBooleanToggle("OneSDK_RealTimeOriginalImage", false);
        if (null != toggle) {
            ApolloHolder.setRealTimeOriginalImage(toggle.allow());
        }
        //OneSDK_Unload_AttackModel : 是否开启unloadAttackModel
        toggle = Apollo.getBooleanToggle("OneSDK_Unload_AttackModel", false);
        if (null != toggle) {
            ApolloHolder.setUnloadAttackModel(toggle.allow());
        }
        //OneSDK_Record_FirstVideo : 是否录制首段视频
        toggle = Apollo.getBooleanToggle("OneSDK_Record_FirstVideo", false);
        if (null != toggle) {
            ApolloHolder.setRecordFirstVideo(toggle.allow());
        }
        //OneSDK_FoldScreen_Adaptation : 是否开启折叠屏适配
        toggle = Apollo.getBooleanToggle("OneSDK_FoldScreen_Adaptation", false);
        if (null != toggle) {
            ApolloHolder.setFoldScreenAdaptation(toggle.allow());
        }

        // Reset first so that a missing toggle, a denied toggle or an absent experiment leaves
        // model checks off for every bizType.
        ApolloHolder.setModelExistBizTypes(null);
        ApolloHolder.setModelExistReport(false);
        //OneSDK_model_exist_check : 是否开启检测模型存不存在
        toggle = Apollo.getBooleanToggle("OneSDK_model_exist_check", false);
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                //针对哪些biz_type开启检测
                String bizTypes = experiment.getParam("biz_type", "");
                List<String> list = parseList(bizTypes);
                ApolloHolder.setModelExistBizTypes(list);

                //是否上报
                String report = experiment.getParam("report", "");
                // Reporting is on only for the exact string "1".
                ApolloHolder.setModelExistReport("1".equals(report));
            }
        }
        // Reset first, so focus checking stays off unless the experiment's check_focus is exactly
        // "1".
        ApolloHolder.setCameraPermissionCheckFocus(false);
        //OneSDK_camera_permission_check_focus : 相机权限检查时是否对焦
        toggle = Apollo.getBooleanToggle("OneSDK_camera_permission_check_focus", false);
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String checkFocusStr = experiment.getParam("check_focus", "");
                boolean checkFocus = "1".equals(checkFocusStr);
                ApolloHolder.setCameraPermissionCheckFocus(checkFocus);
            }
        }
        //OneSDK_Calculate_Encode : 是否开启Calculate_Encode
        toggle = Apollo.getBooleanToggle("OneSDK_Calculate_Encode", false);
        if (null != toggle) {
            ApolloHolder.setCalculateEncode(toggle.allow());
        }

        //@apollo OneSDK_WSGENVSynchronousReport : 是否同步上报wsg环境
        toggle = Apollo.getBooleanToggle("OneSDK_WSGENVSynchronousReport", false);
        // A null toggle leaves both the report flag and syncTime unchanged. Allowed with no
        // experiment turns reporting on but keeps syncTime. Example: synchTime "500" gives 500, ""
        // or "abc" gives 0; a denied toggle gives false and 0.
        if (null != toggle) {
            if (toggle.allow()) {
                ApolloHolder.setWsgEnvSynchronousReport(true);
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    String synchTime = experiment.getParam("synchTime", "");
                    if (!TextUtils.isEmpty(synchTime)) {
                        try {
                            ApolloHolder.setSyncTime(Integer.parseInt(synchTime));
                        } catch (Throwable e) {
                            ApolloHolder.setSyncTime(0);
                        }
                    } else {
                        ApolloHolder.setSyncTime(0);
                    }
                }
            } else {
                ApolloHolder.setWsgEnvSynchronousReport(false);
                ApolloHolder.setSyncTime(0);
            }
        }
        //OneSDK_frame_auto_rotate : 是否开启帧自动旋转
        toggle = Apollo.getBooleanToggle("OneSDK_frame_auto_rotate", false);
        // Both flags are reset before the toggle is read. If the toggle is null or its
        // allow() is false, auto rotate stays off rather than keeping an earlier
        // call's value.
        ApolloHolder.setAutoRotateEnabled(false);
        ApolloHolder.setAutoRotateWhiteListed(false);
        if (null != toggle && toggle.allow()) {
            ApolloHolder.setAutoRotateEnabled(true);
            boolean whiteListed = false;
            IExperiment experiment = null;
            try {
                experiment = toggle.getExperiment();
                // whiteListed becomes true only when the experiment's biz_type list contains this
                // bizType's toString; an exception here leaves it false.
                whiteListed = experiment != null &&
                        parseList(experiment.getParam("biz_type", "")).contains(params.bizType.toString());
            } catch (Throwable e) {
                //ignore
            }
            if (whiteListed) {
                try {
                    // Parsed as JSON into AutoFrameRotateWhiteList. A matching entry sets
                    // whiteListed to false, so devices listed here lose the bizType match.
                    String model = experiment.getParam("model_white_list", "");
                    if (!TextUtils.isEmpty(model)) {
                        Gson gson = new Gson();
                        AutoFrameRotateWhiteList modelWhite = gson.fromJson(model, AutoFrameRotateWhiteList.class);
                        if (modelWhite != null && modelWhite.brandModels != null && !modelWhite.brandModels.isEmpty()) {
                            String brand = Bootstrap.getBrand(kf.hundredtwentytwourldfbox_2.hundredtwentytwozkpbnqmrb());
                            String deviceModel = Bootstrap.getModel(kf.hundredtwentytwourldfbox_2.hundredtwentytwozkpbnqmrb());
                            for (AutoFrameRotateWhiteList.BrandModel brandModel : modelWhite.brandModels) {
                                if (brandModel == null) {
                                    continue;
                                }
                                // Entries with a null brand or a null or empty model list are
                                // skipped, not treated as wildcards.
                                if (brandModel.brand == null || brandModel.model == null || brandModel.model.isEmpty()) {
                                    continue;
                                }
                                // Brand "*" matches any brand; a model list holding "*" matches
                                // any model, otherwise the device model must be an exact list
                                // element. Example: {"brand":"*","model":["X1"]} on model X1 sets
                                // whiteListed false and stops the loop.
                                if ("*".equals(brandModel.brand) || brandModel.brand.equals(brand)) {
                                    if (brandModel.model.contains("*") || brandModel.model.contains(deviceModel)) {
                                        // 此机型在黑名单内
                                        whiteListed = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
            // A JSON parse error keeps whiteListed at its value from the bizType check.
            ApolloHolder.setAutoRotateWhiteListed(whiteListed);
        }

        // OneSDK_load_so_way : 以何种方式加载OneSdk的so
        ApolloHolder.setLoadSoWay(null);
        // loadSoWay stays null unless the toggle is allowed with an experiment; then it takes the
        // way param, which may be the empty default.
        toggle = Apollo.getBooleanToggle("OneSDK_load_so_way", false);
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String way = experiment.getParam("way", "");
                ApolloHolder.setLoadSoWay(way);
            }
        }
        // OneSDK_colorful_log : 是否需要彩色日志
        ApolloHolder.setColorfulLogReport(false);
        // drawCache is true only for an int equal to 1. A non-numeric drawCache or delayFrame is
        // ignored, leaving the reset values set here.
        ApolloHolder.setDelayFrame(0);
        ApolloHolder.setDrawCache(false);
        toggle = Apollo.getBooleanToggle("OneSDK_colorful_log", false);
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String report = experiment.getParam("report", "");
                // Colorful log reporting needs report to be exactly "1".
                ApolloHolder.setColorfulLogReport("1".equals(report));

                String drawCache = experiment.getParam("drawCache", "0");
                if (!TextUtils.isEmpty(drawCache)) {
                    try {
                        ApolloHolder.setDrawCache(1 == Integer.parseInt(drawCache));
                    } catch (Throwable e) {
                        //ignore
                    }
                }
                String delayFrame = experiment.getParam("delayFrame", "0");
                if (!TextUtils.isEmpty(delayFrame)) {
                    try {
                        ApolloHolder.setDelayFrame(Integer.parseInt(delayFrame));
                    } catch (Throwable e) {
                        //ignore
                    }
                }
            }
        }
        // Reset first; an allowed toggle alone turns it on, with no experiment params read.
        ApolloHolder.setAsyncDetectRecord(false);
        toggle = Apollo.getBooleanToggle("OneSDK_async_detect_record", false);
        if (null != toggle && toggle.allow()) {
            ApolloHolder.setAsyncDetectRecord(true);
        }
        ApolloHolder.setOpenOtherSideCamera(false);
        toggle = Apollo.getBooleanToggle("OneSDK_open_other_side_camera", false);
        if (null != toggle && toggle.allow()) {
            // Needs both this bizType in biz_type and the device model in model; either list
            // empty, or any exception, leaves it false.
            boolean openOtherSide = false;
            try {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    List<String> bizTypeList = parseList(experiment.getParam("biz_type", ""));
                    boolean includeInBizType = !bizTypeList.isEmpty() &&
                            bizTypeList.contains(params.bizType.toString());
                    if (includeInBizType) {
                        List<String> modelList = parseList(experiment.getParam("model", ""));
                        openOtherSide = !modelList.isEmpty() &&
                                modelList.contains(Bootstrap.getModel(kf.hundredtwentytwourldfbox_2.hundredtwentytwozkpbnqmrb()));
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
            ApolloHolder.setOpenOtherSideCamera(openOtherSide);
        }

        // OneSDK_ifx_fast_malloc_v2 : 是否开启fast malloc
        ApolloHolder.setFastMalloc(false);
        // Reset first; enabled only when the experiment's enable param is exactly "1".
        toggle = Apollo.getBooleanToggle("OneSDK_ifx_fast_malloc_v2", false);
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                ApolloHolder.setFastMalloc("1".equals(experiment.getParam("enable", "")));
            }
        }
    }

    @Keep
    public static class AutoFrameRotateWhiteList {
        public List<BrandModel> brandModels;

        private AutoFrameRotateWhiteList() {}

        /**
         * One entry: brand is an exact brand or "*", and model is a list of exact model names that
         * may contain "*".
         */
        @Keep
        public static class BrandModel {
            public String brand;
            public List<String> model;
        }
    }

}
