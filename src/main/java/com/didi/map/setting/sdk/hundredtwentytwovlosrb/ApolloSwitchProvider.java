package com.didi.map.setting.sdk.hundredtwentytwovlosrb;

import com.didichuxing.foundation.spi.annotation.ServiceMarker;

/**
 * The ServiceMarker lets the SPI ServiceLoader discover implementations.
 */
@ServiceMarker
public interface ApolloSwitchProvider {
    /**
     * 判断 xapollo switch 开关是否开启
     *
     * @return 开关从 xapollo 服务验证通过
     */
    boolean isSwitchOn();
}
