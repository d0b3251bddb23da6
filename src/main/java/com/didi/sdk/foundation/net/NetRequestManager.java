/*
 * Acts as the single entry point for sending requests: one shared instance holds the init
 * callback, the client for the older network stack and, when configured, a client for the newer
 * one. init must run first; until then the request and cancel methods log an error and return
 * without sending. A request goes from NetParam to a full URL via buildUrl, then to headers and
 * parameters from CommonReqHandle, and its callback is wrapped by CommonRequestCallback before the
 * client runs it. Config queries and the dependency object registered for the new stack read the
 * stored callback each time they are called, so they follow whichever callback init saw last.
 */
package com.didi.sdk.foundation.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import netdeps.NetDependencies;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.CommonReqHandle;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.biz.NetKVStorage;
import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetNewRequestClient;
import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import java.util.ArrayList;
import java.util.List;

import netconfig.UrlFilter;

import okhttp3.HttpUrl;

import netlog.NetLogger;

public final class NetRequestManager {

    /**
     * Created eagerly when the class loads; getInstance returns this same object, and the config
     * queries below also read through it.
     */
    public static final NetRequestManager instance = new NetRequestManager();
    //旧的requestClient
    public NetRequestClient requestClient = null;
    //新的requestClient
    public NetNewRequestClient newRequestClient = null;
    /**
     * Null until init runs; the three getters below all return this field, so any of them may
     * return null before init.
     */
    public NetInitCallBack initCallback;
    public final NetKVStorage kvStorage = new NetKVStorage();
    public NetDependencies httpConfig;

    public static NetRequestManager getInstance() {
        return instance;
    }

    @Nullable
    public NetInitCallBack getInitCallBack() {
        return initCallback;
    }

    @Nullable
    public NetInitCallBack getInitCallback() {
        return initCallback;
    }

    @Nullable
    public NetInitCallBack getNetInitCallBack() {
        return initCallback;
    }

    /**
     * 进入后台
     */
    public void enterBackground() {
        BackgroundNetInterceptor.INSTANCE.setBackground(true);
    }

    /**
     * 退出后台
     */
    public void exitBackground() {
        BackgroundNetInterceptor.INSTANCE.setBackground(false);
    }

    /**
     * 网络层初始化
     *
     * @param initCallback 网络初始化回调
     */
    public synchronized void init(@NonNull NetInitCallBack initCallback) {
        // Synchronized so concurrent init calls run one at a time; each call replaces the stored
        // callback and creates a new old-stack client, so the last call wins.
        this.initCallback = initCallback;
        //初始化日志级别
        NetLogger.setLogLevel(initCallback.isDebuggable() ? 3 : 8);
        //初始化旧的网络库请求客户端
        requestClient = new NetRequestClient(initCallback.getAppContext());

        //初始化新的网络库请求客户端
        initNewClient(initCallback);

        NetRequestLogInterceptor.install();
    }

    public final void initNewClient(NetInitCallBack initCallback) {

        // Without a new-request config the new client is cleared, and requestNewClient then
        // reports the new client as unsupported.
        if (initCallback.getNewRequestConfig() == null) {
            newRequestClient = null;
        } else {
            // Dependencies are registered at most once per manager: later init calls reuse
            // httpConfig, which still works because its methods look up the current callback on
            // every call.
            if (httpConfig == null) {
                netdeps.NetDependencyRegistry.register(httpConfig = createDependencies());
            }
            newRequestClient = new NetNewRequestClient(initCallback.getAppContext());
        }

    }

    /**
     * Every method of the returned object reads getInitCallBack() when invoked rather than
     * capturing it, so the object must not be used before init has stored a callback.
     */
    public final NetDependencies createDependencies() {
        return new NetDependencies() {
            @Override
            public Context getContext() {
                return getInitCallBack().getAppContext();
            }

            @Override
            public netconfig.IdProvider getIdProvider() {
                return new netconfig.IdProvider() {
                    @Override
                    public int getId() {
                        return getInitCallBack().getNewRequestConfig().getId();
                    }
                };
            }

            @Override
            public UrlFilter getUrlFilter() {
                return new UrlFilter() {
                    @Override
                    public boolean accept(HttpUrl httpUrl) {
                        // A null URL is rejected; otherwise the decision is the config's acceptUrl
                        // on the URL's string form.
                        if (httpUrl != null) {
                            return getInitCallBack().getNewRequestConfig().acceptUrl(httpUrl.url().toString());
                        } else {
                            return false;
                        }
                    }
                };
            }

            @Override
            public netsettings.RequestSettings getRequestSettings() {
                return new netsettings.RequestSettings() {
                    @Override
                    public String getUid() {
                        // The settings fall back when there is no new-request config: empty uid
                        // and URL, disabled, and empty lists.
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUid();
                    }

                    @Override
                    public String getUrl() {

                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUrl();
                    }


                    @Override
                    public boolean isEnabled() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return false;
                        }
                        return getInitCallBack().getNewRequestConfig().isEnabled();
                    }

                    @Override
                    public @NonNull
                    List<String> getPrimaryList() {
                        INetNewRequestConfig configService = getInitCallBack().getNewRequestConfig();
                        if (configService == null) {
                            return new ArrayList<>();
                        } else {
                            // A null list from the config is replaced by a new empty list, keeping
                            // the NonNull promise.
                            return configService.getPrimaryList() == null ? new ArrayList<>() : configService.getPrimaryList();
                        }
                    }

                    @Override
                    public @NonNull
                    List<String> getSecondaryList() {
                        INetNewRequestConfig configService = getInitCallBack().getNewRequestConfig();
                        if (configService == null) {
                            return new ArrayList<>();
                        } else {
                            return configService.getSecondaryList() == null ? new ArrayList<>() : configService.getSecondaryList();
                        }
                    }
                };
            }
        };
    }

    public void cancel(Object requestHandle) {
        cancelRequest(requestHandle);
    }

    public void cancelRequest(Object requestHandle) {
        // Without init there is no client, so the cancel is only logged.
        if (requestClient == null) {
            NetSpiDepsApi.error("Client not init！！！");
            return;
        }
        requestClient.cancel(requestHandle);
    }

    /**
     * @param netParam    请求网络实体
     * @param netCallback 请求回调接口
     * @return 返回请求句柄
     */
    public <T> Object sendRequest(NetParam netParam, NetRequestCallback<T> netCallback) {
        return requestWithLifecycle(null, netParam, netCallback);
    }


    /**
     * app页面网络请求
     *
     * @param lifecycle   页面声明周期
     * @param netParam    请求网络实体
     * @param netCallback 请求回调接口
     * @return 返回请求句柄
     */
    public <T> Object requestWithLifecycle(@Nullable Lifecycle lifecycle, NetParam netParam, NetRequestCallback<T> netCallback) {
        // Failures return null without calling netCallback, so callers must check the returned
        // handle.
        if (requestClient == null) {
            NetSpiDepsApi.error("Client not init！！！");
            return null;
        }
        if (netParam == null || netParam.isBaseUrlEmpty()) {
            NetSpiDepsApi.error("Illegal request NetParam was found: " + (netParam != null ? netParam.getPath() : ""));
            return null;
        } else {
            NetRequestObserver requestObserver = null;
            // The observer is added to the lifecycle before the request starts and also handed to
            // the callback wrapper; it holds netParam, which receives the handle only once request
            // returns.
            if (lifecycle != null) {
                requestObserver = new NetRequestObserver(lifecycle, netParam);
                lifecycle.addObserver(requestObserver);
            }
            // Headers and params are both derived from the joined URL, and netParam.body is passed
            // as is alongside them.
            String requestUrl = buildUrl(netParam);
            Object requestHandle = requestClient.request(
                    netParam.getRequestType(),
                    requestUrl,
                    CommonReqHandle.buildHeaders(requestUrl),
                    CommonReqHandle.buildParams(netParam, requestUrl),
                    netParam.body,
                    CommonRequestCallback.wrapObserved(
                            netCallback,
                            netParam.getThreadType(),
                            netParam.getTag(),
                            requestObserver)
            );
            // The handle is both stored on netParam, where getRequestHandle exposes it, and
            // returned.
            return netParam.requestHandle = requestHandle;
        }
    }

    /**
     * 使用新请求库进行网络请求
     *
     * @param netParam    请求网络实体
     * @param netCallback 请求回调接口
     * @return 返回请求句柄
     */
    public <T> Object requestNewClient(NetParam netParam, NetRequestCallback<T> netCallback) {
        if (newRequestClient == null) {
            NetSpiDepsApi.error("Unsupported New Client！！！");
            return null;
        }
        if (netParam == null || netParam.isBaseUrlEmpty()) {
            NetSpiDepsApi.error("Illegal request NetParam was found: " + (netParam != null ? netParam.getPath() : ""));
            return null;
        } else {
            // Unlike the lifecycle path, this one passes no body, no tag or observer, and does not
            // store the handle on netParam.
            String url = buildUrl(netParam);
            Object requestHandle = newRequestClient.request(
                    netParam.getRequestType(),
                    url,
                    CommonReqHandle.buildHeaders(url),
                    CommonReqHandle.buildParams(netParam, url),
                    CommonRequestCallback.wrap(netCallback, netParam.getThreadType()));
            return requestHandle;
        }
    }

    public NetKVStorage getKvStorage() {
        return kvStorage;
    }

    /**
     * True only when init has run and its callback returns a net config.
     */
    public boolean hasNetConfig() {
        NetInitCallBack netInitCallBack = NetRequestManager.getInstance().getInitCallBack();
        if (netInitCallBack == null) {
            return false;
        }

        if (NetRequestManager.getInstance().getInitCallBack().getNetConfig() != null) {
            return true;
        }
        return false;
    }

    public boolean isIdcEnabled() {
        return hasIdcConfig();
    }

    /**
     * IDC counts as enabled only if init has run, an IDC config exists and its enableIDC returns
     * true; isIdcEnabled is the same check.
     */
    public boolean hasIdcConfig() {
        NetInitCallBack netInitCallBack = NetRequestManager.getInstance().getInitCallBack();

        if (netInitCallBack == null) {
            return false;
        }

        INetIDCConfig netIDCConfig = NetRequestManager.getInstance().getInitCallBack().getIdcConfig();

        if (netIDCConfig == null) {
            return false;
        }

        return netIDCConfig.enableIDC();
    }

    /**
     * 拼接url
     *
     * @param netParam 网络请求参数
     * @return 拼接后的url
     */
    public final String buildUrl(@NonNull NetParam netParam) {
        // Joins base URL and path with no separator added: base "B" and path "/p" give "B/p",
        // while a null or empty path leaves just "B".
        return netParam.getBaseUrl() + (TextUtils.isEmpty(netParam.getPath()) ? "" : netParam.getPath());
    }

    /**
     * 将url的协议替换为https，没有协议时补上https
     *
     * @param url 原始url
     * @return 修复后的url
     */
    public static String resolveBaseUrl(String host) {
        return toHttpsUrl(host);
    }

    public static String toHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String newUrl;
            int index = url.indexOf("://");
            if (index >= 0) {
                newUrl = String.format("%s://%s", "https", url.substring(index + 3));
            } else {
                newUrl = String.format("%s://%s", "https", url);
            }
            return newUrl;
        }
    }

}
