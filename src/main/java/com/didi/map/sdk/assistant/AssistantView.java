/*
 * Contract for an assistant view that callers offset, show, hide, fade, enable and fill with
 * recognized text, which may be paired with a service protocol string; isReady reports whether
 * setup has finished.
 */
package com.didi.map.sdk.assistant;

import androidx.annotation.Nullable;

public interface AssistantView {

    void setOffset(int offset);

    //添加语音识别文字，和serviceProtocal，对应如果识别到，可以是内容
    void setContent(String textContent, String serviceProtocal);

    //添加语音识别文字
    void setContent(String text);

    //出现
    void show();

    //隐藏
    void hide();

    //改变透明度
    void setAlpha(float alpha);

    //上层设置显影
    void setVisible(boolean visible);

    //是否可以操作
    void setEnabled(boolean enabled);

    //是否可以操作，带回调
    void setEnabled(boolean enabled, @Nullable Callback cb);

    // 是否已经初始化完成
    boolean isReady();
}
