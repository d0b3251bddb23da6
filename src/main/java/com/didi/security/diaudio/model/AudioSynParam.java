/*
 * Request body for the agreement call, carrying a biz code, token, oneId and a dataJson string
 * seeded from the config defaults for version 1.0. Callers merge extra keys through buildDataJson,
 * which reparses and rewrites the whole string on each call.
 */
package com.didi.security.diaudio.model;

import com.didi.security.diaudio.config.DiAudioConfig;
import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AudioSynParam implements Serializable{
    public int bizCode;
    public String token;
    public String oneId;
    /**
     * Set at construction, so every new instance starts with sdkVersion and clientOS already
     * present.
     */
    public String dataJson = DiAudioConfig.buildDataJson("1.0");

    /**
     * @return 业务编码
     */
    public int getBizCode(){
        return this.bizCode;
    }

    /**
     * @return token
     */
    public String getToken(){
        return this.token;
    }

    /**
     * @return oneId
     */
    public String getOneId(){
        return this.oneId;
    }

    /**
     * @return dataJson
     */
    public String getDataJson() {
        return dataJson;
    }

    /**
     * @param dataJson 拼接好的dataJson字符串
     */
    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    /** 向外提供直接拼接参数的方法
     * @param key 参数名
     * @param value 参数 Object 类型
     */
    public void buildDataJson(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // Wraps one pair in a map so the single-key path shares the map path's parsing and error
        // handling.
        buildDataJson(map);
    }

    /**
     * @param map 拼接好的 Map 数据
     */
    public void buildDataJson(Map<String, Object> map) {
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject(dataJson);
        }catch (Exception e){
            LogUtils.logException(e);
            // If the stored string does not parse, the earlier keys are lost and only the new
            // entries remain.
            jsonObject = new JSONObject();
        }
        try{
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Existing keys are overwritten; if a put throws, later entries are skipped but
                // those already added are kept.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
        dataJson = jsonObject.toString();
    }
}
