package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * Facade over toggles; allow returns a boxed Boolean, so callers should be ready for null before
 * unboxing.
 */
public interface ToggleService {
    /**
     * 判断开关是否允许使用
     *
     * @param name 开关的 id
     * @return 是否允许使用
     */
    Boolean allow(String name);

    /**
     * 注册一个开关状态变化的监听器
     *
     * @param listener 监听器
     */
    void addToggleStateChangeListener(OnToggleStateChangeListener listener);

    /**
     * 获取一个 toggle 开关对象
     *
     * @param id id
     * @return toggle 开关对象
     */
    IToggle getToggle(String id);

    /**
     * 取消对开关的监听
     *
     * @param listener 监听器
     */
    void removeToggleStateListener(OnToggleStateChangeListener listener);
}
