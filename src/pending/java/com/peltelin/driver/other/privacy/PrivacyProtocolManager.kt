/*
 * Coordinates privacy consent and login at app launch. It keeps a persisted start-page flag,
 * updates that flag on login and logout broadcasts and restarts the launcher, sets up the
 * libraries the login screen needs before showing it, and routes links tapped inside the privacy
 * web page. The object registers itself as the broadcast receiver, so observeLoginState must run
 * before login or logout events reach onReceive, and each call also reconciles the stored flag
 * with the current consent and login state. LocalStorage caches the flag in memory and writes it
 * through to shared preferences. WebHandler and its web view client send page links either to
 * gotoLogin or to an external viewer.
 */
package com.peltelin.driver.other.privacy

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.IntDef
import com.didi.sdk.business.api.AgreementItem
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.AppletNavigator
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.IBusinessFunction
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.api.SecurityHelper
import com.didi.sdk.business.api.SecurityInitParams
import com.didi.sdk.foundation.passport.PassportHelper
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.R
import com.peltelin.driver.app.AppHolder
import com.peltelin.driver.app.AppUrls
import com.peltelin.driver.app.third.apollo.ApolloInit
import com.peltelin.driver.app.third.hybrid.HybridInit
import com.peltelin.driver.app.third.tag.TagInit
import com.peltelin.driver.app.third.omega.OmegaInit
import com.peltelin.driver.app.third.product.ProductInit
import com.peltelin.driver.app.third.misc.MiscInit
import com.peltelin.driver.app.third.log.LogInit
import com.peltelin.driver.app.third.net.NetInit
import com.peltelin.driver.launcher.LauncherActivity
import com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.Companion.LAUNCHER_SETUP_PAGE_BROWSE
import com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.Companion.LAUNCHER_SETUP_PAGE_HOME
import com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.Companion.LAUNCHER_SETUP_PAGE_LOGIN
import com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.Companion.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG

object PrivacyProtocolManager : BroadcastReceiver() {

    const val TAG = "PrivacyProtocolManager -> "
    /**
     * Stops the same object from being registered twice for the login and logout broadcasts; it is
     * set before registering and never reset here.
     */
    private var loginReceiverRegistered = false

    /**
     * Milliseconds to wait before restarting the launcher when a login also records consent for
     * the first time.
     */
    private const val DELAY_TIME = 500

    /**
     * Created when the object is first touched, so AppHolder must already hold the application by
     * then.
     */
    private val localStorage = LocalStorage(AppHolder.getApplication())

    /**
     * Built on first use. PrivacyWebViewClient calls back into this shared instance, not into the
     * WebHandler that configured the view.
     */
    val webHandler: WebHandler by lazy {
        WebHandler()
    }

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * 当前隐私政策是否已经同意
     */
    fun shouldInitApplication(): Boolean {
        return PrivacyManager.getInstance().isPrivacyAgreed()
    }

    /**
     * 记录或更新初始页面的状态
     *
     * @param pageFlag 页面
     */
    fun saveLauncherSetupPage(@LocalStorage.Companion.LauncherSetupPage pageFlag: Int) {
        localStorage.saveLauncherSetupPage(pageFlag)
    }

    /**
     * 获取初始页面状态
     */
    @LocalStorage.Companion.LauncherSetupPage
    fun getLauncherSetupPage(): Int {
        return localStorage.getLauncherSetupPage()
    }

    /**
     * 监听登录状态的变化
     */
    fun observeLoginState() {
        // Runs on every call, before the registration check, so the stored start page is
        // reconciled even when the receivers are already registered.
        checkLauncherSetupPage()
        if (!loginReceiverRegistered) {
            loginReceiverRegistered = true
            // Both registrations pass this same object, so onReceive tells login and logout apart
            // by the intent action.
            PassportHelper.registerLoginReceiver(this)
            PassportHelper.registerLogoutReceiver(this)
        }
    }

    fun gotoLogin(context: Context) {
        // The dependent libraries and the agreement list must be in place before the login screen
        // is shown.
        initPassport(context)

        // The calling screen is finished only when the context is an Activity; any other context
        // is left as it is.
        LocationServiceHost.getInstance().showLogin(false, context)
        ((context as? Activity))?.finish()
    }


    /**
     * 初始化登录
     *
     * @param app 抽象context
     */
    fun initPassport(app: Context) {
        initPassportDepLibrary()
        val list = ArrayList<AgreementItem.Item?>()
        val resources = app.resources
        // Chooses the agreements shown under the login form. When isKfVersion is set, a single
        // customer-service agreement is used; otherwise the user agreement comes first, then the
        // privacy policy.
        val isKf = AppInfo.getInstance().isKfVersion
        if (isKf) {
            // 客服协议
            val title = resources.getString(R.string.kf_main_login_customer_service_protocol_lint)
            val color = resources.getColor(R.color.hh_login_protocol_color)
            // format fills the two placeholders in order: first the fixed login scene string, then
            // the app id from AppInfo.
            val url = "https://page.driver-portal.example/kf-driver-biz/kf-baichuan-policy-agreement/index.html?mode=2&bc_scene=%s&bc_appid=%s".format(
                "app_login",
                AppInfo.getInstance().appId
            )
            val customerAgreement = AgreementItem.Item.create(title, color, url)
            // create may return null, and a null item is left out of the list rather than added.
            customerAgreement?.run {
                list.add(this)
            }
        } else {
            // 用户协议
            val customerAgreement = AgreementItem.Item.create(
                resources.getString(R.string.hh_main_login_customer_service_protocol_lint),
                resources.getColor(R.color.hh_login_protocol_color),
                AppUrls.getUserAgreementUrl()
            )

            customerAgreement?.run {
                list.add(this)
            }
            // 隐私协议
            val privacy = AgreementItem.Item.create(
                resources.getString(R.string.hh_main_login_privacy_policy_protocol_lint),
                resources.getColor(R.color.hh_login_protocol_color),
                AppUrls.getPrivacyPolicyUrl()
            )

            privacy?.run {
                list.add(this)
            }
        }
        // The lambda returns the same list instance built above each time it is asked.
        LocationServiceHost.getInstance().setProtocolList(app, IBusinessFunction { list })
    }

    /**
     * 初始化登录依赖库
     */
    private fun initPassportDepLibrary() {
        // Analytics is initialised before its user state is set below, and the security helper
        // later receives the same partial-authorisation flag.
        ProductInit.init(AppHolder.getApplication())
        LogInit.init(AppHolder.getApplication())
        OmegaInit.init(AppHolder.getApplication())
        // 当用户已处于部分授权状态时，再执行用户状态设置
        if (PrivacyManager.getInstance().isPartiallyAuthorized()) {
            // The user state is set only in the partially authorised case and is left untouched
            // otherwise.
            OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStatePartialAuthorized)
        }
        ApolloInit.init(AppHolder.getApplication())
        NetInit.init(AppHolder.getApplication())
        TagInit.init(AppHolder.getApplication())
        MiscInit.init(AppHolder.getApplication())
        // H5 init
        HybridInit.init(AppHolder.getApplication())

        // 初始化secure
        SecurityHelper.getInstance().init(
            SecurityInitParams.Builder()
                .setPartialAuthorized(PrivacyManager.getInstance().isPartiallyAuthorized())
                .build(AppHolder.getApplication())
        )
    }

    /**
     * 处理接收到的广播
     *
     * @param context Context
     * @param intent  Intent
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // On login success, home becomes the start page. If consent was not yet recorded, it is
        // recorded and the launcher restart waits DELAY_TIME; otherwise the launcher starts at
        // once.
        if (intent?.action == "didi.intent.action.login_success") {
            log("onReceive ACTION_ACCOUNT_LOGIN_SUCCESS")
            // 更新首页的flah
            saveLauncherSetupPage(LAUNCHER_SETUP_PAGE_HOME)
            if (!PrivacyManager.getInstance().isPrivacyAgreed()) {
                // A successful login counts as accepting the privacy policy.
                PrivacyManager.getInstance().setPrivacyAgreed(true)
                ThreadUtils.postDelayed({ LauncherActivity.start(context, null) }, DELAY_TIME.toLong())
            } else {
                LauncherActivity.start(context, null)
            }
        } else if (intent?.action == "didi.intent.action.loginOut_success") {
            // After logout, the next launch goes to the privacy dialog page. A login_page_type
            // extra of 1 returns to the home page; any other value, or a missing extra (read as
            // 0), only clears the login-required flag.
            log("onReceive ACTION_ACCOUNT_LOGOUT_SUCCESS")
            // 更新登录页面的状态
            saveLauncherSetupPage(LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG)
            if (intent?.getIntExtra("login_page_type", 0) == 1) {
                LocationServiceHost.getInstance().showHomePage()
            } else {
                LocationServiceHost.getInstance().setLoginRequired(false)
            }
        }
    }

    private fun checkLauncherSetupPage() {
        // Worked example: with no consent, a stored 3 (login) stays 3 and a stored 4 becomes 1
        // (browse). With consent, a logged-out user gets 2 and a logged-in user gets 4.
        val preValue = localStorage.getLauncherSetupPage()
        val newValue =
            if (!shouldInitApplication()) {
                // 未同意隐私协议
                if (preValue == LAUNCHER_SETUP_PAGE_LOGIN) {
                    LAUNCHER_SETUP_PAGE_LOGIN
                } else {
                    LAUNCHER_SETUP_PAGE_BROWSE
                }
            } else {
                // 已经同意隐私协议, 判断用户是否已经登录
                if (!DriverInfoService.getInstance().isLogin) {
                    LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG
                } else {
                    LAUNCHER_SETUP_PAGE_HOME
                }
            }
        // Saves only on a change, which avoids a synchronous commit on every call.
        if (newValue != preValue) {
            localStorage.saveLauncherSetupPage(newValue)
        }
    }

    // 登录初始页面
    class LocalStorage(val app: Application) {
        companion object {
            private const val SP_NAME = "privacy_permis_v2"
            private const val SP_KEY_LAUNCHER_SETUP_PAGE = "launcher_setup_page"

            // 游客浏览页
            const val LAUNCHER_SETUP_PAGE_BROWSE = 1

            // 隐私协议弹窗
            const val LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG = 2

            // 登录页
            const val LAUNCHER_SETUP_PAGE_LOGIN = 3

            // 首页
            const val LAUNCHER_SETUP_PAGE_HOME = 4

            /**
             * 设置从哪一个页面开始展示，
             * 1 - 登录前游客浏览态; 2 - 隐私弹框页 3 - 登录页; 4 - 首页
             */
            @Retention(AnnotationRetention.RUNTIME)
            @IntDef(
                LAUNCHER_SETUP_PAGE_BROWSE,
                LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG,
                LAUNCHER_SETUP_PAGE_LOGIN,
                LAUNCHER_SETUP_PAGE_HOME
            )
            annotation class LauncherSetupPage
        }

        private val sp: SharedPreferences =
            app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        /**
         * Read once from preferences when constructed, defaulting to the browse page, and served
         * from memory after that. Volatile makes a value saved on one thread visible to readers on
         * other threads.
         */
        @Volatile
        @LauncherSetupPage
        private var _launcherSetupPage = sp.getInt(
            SP_KEY_LAUNCHER_SETUP_PAGE,
            LAUNCHER_SETUP_PAGE_BROWSE
        ).apply {
            log("getLauncherSetupPage: $this")
        }

        @LauncherSetupPage
        fun getLauncherSetupPage(): Int = _launcherSetupPage

        fun saveLauncherSetupPage(@LauncherSetupPage pageFlag: Int) {
            log("saveLauncherSetupPage: $pageFlag")
            _launcherSetupPage = pageFlag
            // The memory field is updated first, so readers see the new value at once. commit then
            // writes synchronously before this method returns.
            sp.edit()
                .putInt(SP_KEY_LAUNCHER_SETUP_PAGE, pageFlag)
                .commit()
        }
    }

    class WebHandler {
        fun handleUrlLoading(context: Context, url: String?): Boolean {
            // Null or unparsable input returns false, which leaves the web view to load the URL
            // itself.
            val uri = try {
                if (url != null) Uri.parse(url) else null
            } catch (e: Throwable) {
                null
            }
            return if (uri != null) {
                handleUrlLoading(context, uri)
            } else {
                false
            }
        }

        fun handleUrlLoading(context: Context, uri: Uri?): Boolean {
            // Returns true only when the link is handled here. An openbrowse link with a non-blank
            // uri query parameter opens that target externally, and host login under the applet
            // navigator scheme goes to login. Every other link returns false.
            when (uri?.scheme) {
                "openbrowse" -> {
                    val jumpUrl = uri?.getQueryParameter("uri")?.let {
                        if (it.isNullOrBlank()) null else it
                    } ?: return false
                    log("handleUrlLoading url = $uri, jumpUrl = $jumpUrl")
                    val jumpUri = try {
                        Uri.parse(jumpUrl)
                    } catch (e: Throwable) {
                        null
                    } ?: return false

                    // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
                    // Activity.
                    context.startActivity(Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(jumpUri))

                    return true
                }
                AppletNavigator.getInstance().scheme -> {
                    when (uri?.host) {
                        "login" -> {
                            gotoLogin(context)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * WebView设置
         *
         * @param webview WebView
         */
        fun configPrivacyWebView(webview: WebView): WebView {
            // Enables JavaScript and fits the page to the screen width, with zoom controls
            // available.
            webview.settings.javaScriptEnabled = true
            webview.settings.supportZoom = true
            webview.settings.builtInZoomControls = true
            webview.settings.useWideViewPort = true
            webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webview.settings.loadWithOverviewMode = true
            // The analytics client wraps PrivacyWebViewClient, so link interception passes through
            // that wrapper first.
            webview.webViewClient = OmegaWebViewClient(PrivacyWebViewClient(webView = webview))
            return webview
        }

        // 将隐私页内的链接交给 WebHandler 处理
        private class PrivacyWebViewClient(private val webView: WebView) : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Uses the context of the web view it was built for rather than the view argument,
                // and hands the link to the shared webHandler.
                return webHandler.handleUrlLoading(webView.context, url)
            }
        }

    }

}
