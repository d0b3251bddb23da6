package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行程结束后的安全核验（刷脸、录音）信息
 */
public class SoterDetail implements Serializable {

    public Face face;

    public Voice voice;

    public static class Face implements Serializable {
        /** 4: the driver must pass the face check before taking orders again */
        public int status;
        public String title;
        public String content;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
        /** an H5 guide page opened instead of checking in place */
        @SerializedName("guide_page")
        public String guidePage;
        /** ms after which the page goes on by itself; under 1000 it waits for the driver */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }

    public static class Voice implements Serializable {
        /** 4: the driver must pass the voice check before taking orders again */
        public int status;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("voice_session")
        public String voiceSession;
    }
}
