package com.peltelin.driver.order_serving.tripend.component.evaluate.request;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.List;

/**
 * 行程结束页评价相关请求：满意度评价（含标签）与问卷答案
 */
public class EvaluateRequest {

    /**
     * 提交对乘客的满意度评价
     *
     * @param stateEvaluate 评价档位
     * @param tags          选中的标签，id 以逗号连接
     */
    public void submitEvaluate(@NonNull String oid, int stateEvaluate, List<TagEvaluate> tags,
                               NetRequestCallback<BaseNetResponse> callback) {
        StringBuilder tagIds = new StringBuilder();
        if (tags != null) {
            for (TagEvaluate tag : tags) {
                if (tag == null || tag.tagId == null) {
                    continue;
                }
                if (tagIds.length() > 0) {
                    tagIds.append(',');
                }
                tagIds.append(tag.tagId);
            }
        }
        NetParam param = new NetParam.Builder()
                .setPath("dSubmitEvaluate/index")
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", oid)
                .addParam("state_evaluate", stateEvaluate)
                .addParam("tag_ids", tagIds.toString())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * 提交问卷中一道问题的答案
     */
    public void submitAnswer(@NonNull String oid, String questionId, String questionBody, int questionStage,
                             int answerState, String answerText, NetRequestCallback<BaseNetResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath("dSubmitQuestionnaire/index")
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", oid)
                .addParam("question_id", questionId)
                .addParam("question_body", questionBody)
                .addParam("question_stage", questionStage)
                .addParam("answer_state", answerState)
                .addParam("answer_text", answerText)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
