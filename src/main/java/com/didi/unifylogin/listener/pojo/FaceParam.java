/*
 * Carries the inputs for a face check as a mutable bean with public fields; most setters return
 * this so calls chain, as in new FaceParam().setCheckLiveness(true).setTransactionId(id).
 */
package com.didi.unifylogin.listener.pojo;

public class FaceParam {

    /**
     * Unset fields keep Java defaults: false, 0 and null.
     */
    public boolean checkLiveness;
    public int faceType;
    public String transactionId;
    public String extraParams;

    public boolean isCheckLiveness() {
        return checkLiveness;
    }

    public FaceParam setCheckLiveness(boolean checkLiveness) {
        this.checkLiveness = checkLiveness;
        return this;
    }

    public int getFaceType() {
        return faceType;
    }

    /**
     * Returns void, unlike its neighbours, so it cannot sit inside a chain.
     */
    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public FaceParam setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public FaceParam setExtraParams(String extraParams) {
        this.extraParams = extraParams;
        return this;
    }
}
