package com.didi.map.sdk.assistant;

/**
 *
 * 监听录音状态改变
 * 不管是 UI导致的 录音事件，还是，用户自身 触发的 录音事件，都会出发这个监听，也就是说 出发 录音控件的 animator时，如果执行的动画具有循环性，
 * 记得在onFinish 和 onPause的时候关闭
 */
public interface AssistantListener {

    /**
     * 开始按下录音按钮
     */
    void onStart();

    /**
     * 重新录制
     */
    void onReset();

    /**
     * 录音完成
     */
    void onStop();

    /**
     * 暂停播放, 如果播放过程中，需要手指滑动，可能会出发暂停事件
     */
    void onPause();

    /**
     * 重新播放，在播放后点击播放按钮
     */
    void onRetry();

    /**
     * 录音结束
     * 录音播放完成
     * 播放文字Bubble回流播放完成
     */
    void onFinish();

    /**
     * 异常取消
     * 播放文字Bubble回流失败
     */
    void onCancel();

    /**
     * 显示隐藏监听
     */
    void onVisibilityChanged(boolean visible);

    /**
     * 语音助手识别出错
     */
    void onError();

}
