package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

/**
 * 评价弹窗提交成功的回调
 */
public interface SubCommitListener {
    void onSubmitCommit();
}
