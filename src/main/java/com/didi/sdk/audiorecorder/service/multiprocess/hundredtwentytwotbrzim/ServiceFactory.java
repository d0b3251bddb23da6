/*
 * Returns a new RemoteRecorderService, typed as IRecorderService, on each call to createService.
 */
package com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim;

import com.didi.sdk.audiorecorder.service.IRecorderService;

/**
 * 多进程下服务工厂.
 * <p>采用工厂模式制造服务提供服务对象
 *
 */
public final class ServiceFactory {
    public IRecorderService createService() {
        // 后台服务
        return new RemoteRecorderService();
    }
}
