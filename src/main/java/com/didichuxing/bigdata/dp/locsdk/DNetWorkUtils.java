/*
 * Keeps a process-wide record of whether the device is online and of the business state last
 * announced. refreshNetworkStatus is the entry point. When the remote config enables the check and
 * the interval has elapsed, it runs isOnline on a worker thread, which tries the system's network
 * capabilities first and the HTTP probe only as a fallback. An offline result is reported along
 * with the state and message captured by onBizStateChanged, which only arrive after
 * registerBizListener has added this object to BizManager.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.WorkerThread;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DefaultThreadDispatcherKt;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DNetWorkUtils implements BizStateListener {

    /**
     * 是否在线
     */
    public boolean networkOnline = true;
    /**
     * 上次探测网络时时间戳
     */
    public long lastCheckTime = 0;
    /**
     * 记录最后一次下发的业务状态
     */
    public BizState bizState = null;
    /**
     * 记录最后一次下发的业务状态描述
     */
    public String bizMessage = "";

    public static DNetWorkUtils getInstance() {
        return  DNetWorkUtils.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static DNetWorkUtils INSTANCE = new DNetWorkUtils();

        private SingletonHolder() {}
    }

    /**
     * 判断网络的状态：
     *      1、没有网络 and 网络连接异常
     *      2、有网    and 网络连接正常
     * 网络正常返回 true，否则 false
     */
    @WorkerThread
    public boolean isOnline(Context context) {
        // Short-circuits: the blocking HTTP probe runs only when the system does not report a
        // validated, internet-capable active network.
        return hasValidNetworkCapability(context) || probeInternetReachable();
    }

    /**
     * 通过请求探测地址检测连通性。
     */
    @WorkerThread
    public boolean probeInternetReachable() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("https://probe-cdn.example/static/gnss_data/generate_204")
                .build();
        try {
            // execute() blocks the calling thread, which is why callers must stay off the main
            // thread, where Android rejects network I/O.
            Response response = client.newCall(request).execute();
            response.body().close();
            // isSuccessful() is true for any 2xx status, so an empty 204 reply counts as
            // reachable, while a redirect or error status does not.
            return response.isSuccessful();
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public void onBizStateChanged(BizState bizState, String business, String message) {
        this.bizState = bizState;
        bizMessage = message;
    }

    public void registerBizListener() {
        // Register and unregister check the same config flag, so with the check disabled this
        // object never joins BizManager and bizState stays null.
        if (!ApolloProxy.getInstance().getNetworkCheckConfig().enabled) {
            return;
        }
        BizManager.getInstance().addListener(this);
    }

    /**
     * @see ConnectivityManager#getNetworkCapabilities
     * @see NetworkCapabilities#hasCapability
     * @see NetworkCapabilities#NET_CAPABILITY_INTERNET
     * @see NetworkCapabilities#NET_CAPABILITY_VALIDATED
     *
     * @return 当前网络是否可用
     */
    public boolean hasValidNetworkCapability(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                SystemServiceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Both flags are required: INTERNET only says the network claims internet access, while
        // VALIDATED means the system has confirmed it works.
        return networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public void unregisterBizListener() {
        if (!ApolloProxy.getInstance().getNetworkCheckConfig().enabled) {
            return;
        }
        BizManager.getInstance().removeListener(this);
    }

    /**
     * 检测网络连通性
     */
    public void refreshNetworkStatus(final Context context) {
        ApolloProxy.NetworkCheckConfig config = ApolloProxy.getInstance().getNetworkCheckConfig();
        if (!config.enabled || Config.shouldSkipNetworkCheck()) {
            return;
        }
        long now = System.currentTimeMillis();
        // A zero timestamp forces the first check; after that a probe is queued only once
        // checkInterval milliseconds have passed, e.g. with 60000 a call 30000 ms after the last
        // check does nothing.
        if (lastCheckTime == 0 || now - lastCheckTime >= config.checkInterval) {
            DefaultThreadDispatcherKt.getOrdinaryWorkThreadDispatcher()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            networkOnline = isOnline(DAppContextCache.INSTANCE.getAppContext());
                            LogHelper.INSTANCE.log("sIsNetworkOnline:" + networkOnline);
                            // The value stored is the time the refresh was requested, and it is
                            // written only after the probe finishes, so calls made while a probe
                            // runs still see the older timestamp.
                            lastCheckTime = now;
                            if (!networkOnline) {
                                // A null bizState, as before any listener callback, is reported as
                                // an empty string.
                                OmegaUtils.reportNetworkStatus(false, bizMessage, bizState == null ? "" : bizState.name(), context);
                            }
                        }
                    });
        }
    }
}
