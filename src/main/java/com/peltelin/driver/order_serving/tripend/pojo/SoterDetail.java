package com.peltelin.driver.order_serving.tripend.pojo;

import java.io.Serializable;

/**
 * 行程结束后的安全核验（刷脸、录音）信息
 */
public class SoterDetail implements Serializable {

    public Face face;

    public Voice voice;

    public static class Face implements Serializable {
    }

    public static class Voice implements Serializable {
    }
}
