/*
 * Turns a DRN link either into a launch of the container activity or into the Bundle that launch
 * would carry. Both public methods sort the URL the same way. An http(s) URL counts only when its
 * query has drn=1 and is opened through an explicit Intent, while a DRN-scheme URL is handed to
 * DRouter. In both cases the query is parsed into a map, buildDRNConfig turns it into a
 * DRNInstanceConfig, and buildBundleParams packs that config with every decoded parameter. An
 * optional delegate is parked in DelegateRegistry under a fresh key from generateDelegateKey.
 */
package com.didi.drn.router.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DelegateRegistry
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.util.DRNLog
import com.didi.drn.util.UrlUtils
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.Result
import com.didi.drouter.router.RouterCallback
import java.util.concurrent.atomic.AtomicLong

object DRNRouter {

    /**
     * Shared counter behind generateDelegateKey; it is atomic so keys stay distinct when routes
     * are built from several threads. The first key gets 2, because incrementAndGet runs before
     * the value is used.
     */
    private val keySequence = AtomicLong(1);

    /**
     * return true: 已发起跳转，false: url不是drn链接
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun routeToDRNPageWithURL(context: Context, url: String, delegate: DRNBusinessDelegate? = null): Boolean {
        DRNLog.log("routeToDRNPageWithURL url is " + url)
        if (UrlUtils.isHttpPath(url)) {
            val queryParams = UrlUtils.urlSplit(url).query()
            val params = UrlUtils.parseQuery(queryParams).toMutableMap()
            if (params.containsKey(RouterConstants.DRN) && params[RouterConstants.DRN] == "1") {
                // The whole http URL becomes the drnURLs entry. Uri.encode turns any comma into
                // %2C, so buildDRNConfig's split on ',' yields a single element, and offline
                // support is then judged on this URL.
                params[RouterConstants.DRN_URLS_PARAM] = Uri.encode(url)
                val config = buildDRNConfig(params)
                val bundle = buildBundleParams(params, config)
                // Written after buildBundleParams so the raw, undecoded URL replaces any drnUrl
                // query value already stored under the same key.
                bundle.putString(RouterConstants.DRN_URL_PARAM, url)
                delegate?.let {
                    // Only the string key goes into the Bundle; the delegate object itself stays
                    // in DelegateRegistry. Doing this after buildBundleParams lets the generated
                    // key replace one taken from the drnDelegate query parameter.
                    val delegateKey = generateDelegateKey()
                    DelegateRegistry.register(delegateKey, it)
                    bundle.putString(RouterConstants.DRN_CONTAINER_DELEGATE, delegateKey)
                }
                val intent = Intent()
                // The container class is loaded by name, so a missing class surfaces as the
                // declared ClassNotFoundException instead of starting anything.
                intent.setClass(context, Class.forName(RouterConstants.DRN_DEFAULT_CONTAINER))
                intent.putExtras(bundle)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as an Application.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
                DRNLog.log("routeToDRNPageWithURL goto drn activity ...")
                return true
            } else {
                DRNLog.log("routeToDRNPageWithURL url is not drn link...")
                return false
            }
        } else if (UrlUtils.isDrnUrl(url)) {
            val queryParams = UrlUtils.urlSplit(url).query()
            // Unlike the http branch, no drnURLs entry is added here, so the config's urls come
            // only from the query itself.
            val params = UrlUtils.parseQuery(queryParams)
            val config = buildDRNConfig(params)
            val bundle = buildBundleParams(params, config)
            bundle.putString(RouterConstants.DRN_URL_PARAM, url)
            delegate?.let {
                val delegateKey = generateDelegateKey()
                DelegateRegistry.register(delegateKey, it)
                bundle.putString(RouterConstants.DRN_CONTAINER_DELEGATE, delegateKey)
            }
            // The method returns true once the route is started; the callback result is only
            // logged, so the caller gets true whatever the jump outcome.
            DRouter
                .build(url)
                .putExtras(bundle)
                .start(context, object : RouterCallback {
                    //跳转完成后会回调此方法
                    override fun onResult(result: Result) {
                        DRNLog.log("DRouter jump result is " + result.hundredtwentytwourldfbox());
                    }
                });
            return true;
        } else {
            DRNLog.log("url is not drn link ！！！");
            return false
        }
    }

    /**
     * Builds the same Bundle that routeToDRNPageWithURL would send, without launching anything. It
     * returns null when the URL is neither an http link with drn=1 nor a DRN-scheme URL. Passing a
     * delegate still registers it, even though nothing is started.
     */
    @JvmStatic
    fun buildAndroidBundle(url: String, delegate: DRNBusinessDelegate? = null): Bundle? {
        DRNLog.log("buildAndroidBundle url is " + url)
        if (UrlUtils.isHttpPath(url)) {
            //1.http路由
            val queryParams = UrlUtils.urlSplit(url).query()
            val params = UrlUtils.parseQuery(queryParams).toMutableMap()
            if (params.containsKey(RouterConstants.DRN) && params[RouterConstants.DRN] == "1") {
                params[RouterConstants.DRN_URLS_PARAM] = Uri.encode(url)
                val config = buildDRNConfig(params)
                val bundle = buildBundleParams(params, config)
                bundle.putString(RouterConstants.DRN_URL_PARAM, url)
                delegate?.let {
                    val delegateKey = generateDelegateKey()
                    DelegateRegistry.register(delegateKey, it)
                    bundle.putString(RouterConstants.DRN_CONTAINER_DELEGATE, delegateKey)
                }
                DRNLog.log("buildAndroidBundle is suc ")
                return bundle
            } else {
                DRNLog.log("url is not drn link ！！！")
                return null
            }
        } else if (UrlUtils.isDrnUrl(url)) {
            //2.scheme路由
            val queryParams = UrlUtils.urlSplit(url).query()
            val params = UrlUtils.parseQuery(queryParams)
            val config = buildDRNConfig(params)
            val bundle = buildBundleParams(params, config)
            bundle.putString(RouterConstants.DRN_URL_PARAM, url)
            delegate?.let {
                val delegateKey = generateDelegateKey()
                DelegateRegistry.register(delegateKey, it)
                bundle.putString(RouterConstants.DRN_CONTAINER_DELEGATE, delegateKey)
            }
            return bundle
        } else {
            DRNLog.log("url is not drn link ！！！")
            return null
        }
    }

    /**
     * 通过map列表构造config对象
     */
    private fun buildDRNConfig(params: Map<String, String>): DRNInstanceConfig {
        // Page and bundle names are decoded before they go into the config; drnPage and drnBundle
        // keep the raw values, which are used only for the offline test below.
        val config = DRNInstanceConfig.Builder()
        var drnPage = ""
        var drnBundle = ""
        var drnUrls = mutableListOf<String>()
        //获取page
        if (params.containsKey(RouterConstants.DRN_PAGE_PARAM)) {
            drnPage = params[RouterConstants.DRN_PAGE_PARAM] ?: ""
            config.setPage(UrlUtils.urlDecode(drnPage))
        }
        //获取bundle
        if (params.containsKey(RouterConstants.DRN_BUNDLE_PARAM)) {
            drnBundle = params[RouterConstants.DRN_BUNDLE_PARAM] ?: ""
            config.setBundle(UrlUtils.urlDecode(drnBundle))
        }
        //获取url列表
        if (params.containsKey(RouterConstants.DRN_URLS_PARAM)) {
            drnUrls = mutableListOf()
            (params[RouterConstants.DRN_URLS_PARAM] ?: "").split(',').forEach {
                drnUrls.add(UrlUtils.urlDecode(it))
            }
            config.setUrls(drnUrls)
        }
        if ((drnUrls.isNotEmpty() && checkUrlIsSupportOffline(drnUrls[0]))
            || (drnUrls.isEmpty() && drnBundle.isNotEmpty() && drnPage.isNotEmpty())) {
            //首个url支持离线，或没有url但bundle和page都有值时，支持离线使用
            config.setSupportOffline(true)
        }
        // The flag is true only for the exact string 1; an absent key or any other value leaves it
        // false. It is set on the built config, not on the builder.
        var newBundleManager = false
        if (params.containsKey(RouterConstants.DRN_IS_NEW_BUNDLE_MANAGER_PARAM)) {
            newBundleManager = (params[RouterConstants.DRN_IS_NEW_BUNDLE_MANAGER_PARAM] ?: "") == "1"
        }
        val drnConfig = config.build()
        drnConfig.setNewBundleManager(newBundleManager)
        return drnConfig
    }

    private fun buildBundleParams(params: Map<String, String>, config: DRNInstanceConfig): Bundle {
        val bundle = Bundle()
        //添加配置
        bundle.putSerializable(RouterConstants.DRN_INSTANCE_CONFIG, config)
        //添加所有参数列表
        for (entry in params) {
            // Every query value is stored decoded under its own key, so keys such as drnURLs and
            // drn also appear as plain strings.
            bundle.putString(entry.key, UrlUtils.urlDecode(entry.value));
        }
        //添加delegate
        if (params.containsKey(RouterConstants.DRN_DELEGATE_PARAM)) {
            val delegateParam = params[RouterConstants.DRN_DELEGATE_PARAM]
            if (delegateParam != null) {
                // The public methods may later overwrite this value with a generated key when a
                // delegate object is passed.
                bundle.putString(RouterConstants.DRN_CONTAINER_DELEGATE, UrlUtils.urlDecode(delegateParam))
            }
        }
        return bundle
    }

    /**
     *  判断url是否支持离线：fake scheme，或路径不是 /dev 的 http(s) 地址返回true
     */
    private fun checkUrlIsSupportOffline(url: String?): Boolean {
        try {
            if (url == null || url.isEmpty()) {
                return false;
            }
            val uri = Uri.parse(url);
            val type = uri.scheme;
            if ("fake" == type) {
                return true;
            } else if ("http" == type || "https" == type) {
                val path = uri.path;
                if ("/dev" == path) {
                    return false
                } else {
                    return true;
                }
            }
        } catch (e: Exception) {
            // A parse failure is logged and reported as not offline rather than thrown to the
            // config builder.
            e.printStackTrace();
            DRNLog.log("checkUrlIsSupportOffline is error,msg is " + e.message);
            return false;
        }
        return false;
    }

    private fun generateDelegateKey(): String {
        // The key is boot-relative milliseconds plus the process-wide sequence, for example
        // 523400-2 for the first call at 523400 ms. The counter keeps keys distinct even within
        // the same millisecond.
        return SystemClock.elapsedRealtime().toString() + "-" + keySequence.incrementAndGet()
    }
}
