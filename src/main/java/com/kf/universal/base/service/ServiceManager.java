/*
 * Gives one shared entry point for registering the framework's parameter providers. The
 * ParamsProvider overload wraps the given provider so every params map starts with a "token"
 * entry, and installs that wrapper in ParamsHolder. The string overload passes its provider
 * straight to StringParams. The instance comes from InstanceCache, which calls the private
 * constructor through reflection.
 */
package com.kf.universal.base.service;

import android.content.Context;

import com.kf.universal.base.holder.ParamsHolder;
import com.kf.universal.base.holder.StringParams;
import com.kf.universal.base.service.provider.ParamsProvider;
import com.kf.universal.base.service.provider.StringParamsProvider;
import com.kf.universal.base.singleton.InstanceCache;

import java.util.HashMap;

/**
 * 框架服务管理
 *
 */

public class ServiceManager {

    private ServiceManager() {

    }

    public static ServiceManager getInstance() {
        return InstanceCache.getInstance(ServiceManager.class);
    }

    /**
     * 注册框架 token 提供者
     * @param provider token provider
     */
    public void register(final ParamsProvider provider) {
        ParamsHolder.setProvider(new ParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", getToken(context));
                // putAll runs after the token is added, so a "token" key in the provider's own map
                // replaces the one from getToken.
                HashMap<String, Object> tag = provider == null ? null : provider.getParams(context);
                if (tag != null) {
                    params.putAll(tag);
                }
                return params;
            }

            @Override
            public String getToken(Context context) {
                // With a null provider the token is "" and getParams returns a map with only the
                // token entry.
                return provider == null ? "" : provider.getToken(context);
            }
        });
    }
    
    public void register(StringParamsProvider provider) {
        StringParams.register(provider);
    }
}
