/*
 * Acts as the single entry point of the base login SDK. init copies the caller's listeners into
 * BaseListenerContainer and the debug flag into LoginUrlProvider, so it must run before code that
 * reads those values. log forwards a message to TraceLogBiz at info level. The private constructor
 * and the nested holder make sure only one instance exists.
 */
package com.didi.unifylogin.base.api;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.log.TraceLogBiz;
import com.didi.unifylogin.base.net.LoginUrlProvider;

/**
 * SDK 门面
 */
public class LoginBaseFacade {

    private LoginBaseFacade() {
    }

    public static LoginBaseFacade getInstance() {
        return ApiFacadeHolder.getInstance();
    }

    /**
     * SDK 单例
     */
    public static class ApiFacadeHolder {

        /**
         * The JVM creates this instance once, when ApiFacadeHolder is first initialized. That
         * happens on the first getInstance call, and class initialization makes the creation
         * thread-safe without locking.
         */
        public static final LoginBaseFacade instance = new LoginBaseFacade();

        private ApiFacadeHolder() {
        }

        public static LoginBaseFacade getInstance() {
            return instance;
        }
    }

    /**
     * 统一登录 SDK 初始化
     *
     * @param param 参数实体
     */
    public void init(@NonNull LoginBaseParam param) {
        // Each call overwrites all three listeners and the debug flag, even with null. A second
        // init with an unset field therefore clears the listener stored by the first.
        BaseListenerContainer.setNetParamListener(param.netParamListener);
        BaseListenerContainer.setLogListener(param.logListener);
        BaseListenerContainer.setNetModeListener(param.netModeListener);
        LoginUrlProvider.setDebug(param.debug);
    }

    public void log(String msg) {
        TraceLogBiz.getInstance().info(msg);
    }
}
