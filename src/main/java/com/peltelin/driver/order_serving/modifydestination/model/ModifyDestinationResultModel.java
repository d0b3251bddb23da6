package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 修改目的地的结果：来自推送（msgType 54）或司机答复的返回
 */
public class ModifyDestinationResultModel implements Serializable {

    @SerializedName("oid")
    public String oid;

    @SerializedName("update_id")
    public String updateId;

    /** 接受修改时为true，订单目的地随之更新 */
    @SerializedName("is_accept")
    public boolean isAccept;

    @SerializedName("to_lat")
    public double toLat;

    @SerializedName("to_lng")
    public double toLng;

    @SerializedName("to_name")
    public String toAddress;

    @SerializedName("to_poi_id")
    public String toPoiId;

    @SerializedName("stopover_points")
    public List<NOrderInfo.StopoverPoint> stopoverPoints;

    @SerializedName("tts")
    public String tts;

    /**
     * 解析推送内容，内容为空或格式错误时返回null
     */
    public static ModifyDestinationResultModel parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ModifyDestinationResultModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 由司机答复接口的返回构造结果
     */
    public static ModifyDestinationResultModel fromResponse(ModifyDestinationReplyResponse response) {
        ModifyDestinationResultModel model = new ModifyDestinationResultModel();
        if (response == null || response.data == null) {
            return model;
        }
        ModifyDestinationReplyResponse.Data data = response.data;
        model.oid = data.oid;
        model.updateId = data.updateId;
        model.isAccept = data.acceptStatus == 1;
        model.toLat = data.toLat;
        model.toLng = data.toLng;
        model.toAddress = data.toAddress;
        model.toPoiId = data.toPoiId;
        model.tts = data.tts;
        return model;
    }
}
