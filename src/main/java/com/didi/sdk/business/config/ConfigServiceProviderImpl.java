/*
 * Registered as the ConfigServiceProvider implementation, it forwards server-config reads and
 * listener registration and removal to one BizServerConfigManager that it owns. setDelegate keeps
 * the delegate for getDelegate and also passes it to the manager. The version comes from
 * Bootstrap, callback info goes to CommonApiCallbackConfig, and the session id is always empty.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ConfigDelegate;

import bootstrap.Bootstrap;
import service.ServiceProvider;

@ServiceProvider(ConfigServiceProvider.class)
public class ConfigServiceProviderImpl implements ConfigServiceProvider {

    public final BizServerConfigManager configManager = new BizServerConfigManager();
    public ConfigDelegate delegate;

    @Override
    @Nullable
    public ConfigDelegate getDelegate() {
        return delegate;
    }

    @Override
    @NonNull
    public ServerConfig getServerConfig() {
        return configManager.getServerConfig();
    }

    @Override
    public void registerListener(ServerConfig.ServerConfigListener listener) {
        configManager.registerListener(listener);
    }

    @Override
    public void setDelegate(ConfigDelegate delegate1) {
        this.delegate = delegate1;
        configManager.setDelegate(delegate1);
    }

    @Override
    public String getVersion() {
        return Bootstrap.getVersion();
    }

    @Override
    public void applyCallbackInfo(ApiCallbackInfo callbackInfo) {
        CommonApiCallbackConfig.sendCallbackParam(callbackInfo);
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public void unregisterListener(ServerConfig.ServerConfigListener listener) {
        configManager.unregisterListener(listener);
    }
}
