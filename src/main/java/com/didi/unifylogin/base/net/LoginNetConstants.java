/*
 * Holds the passport hosts and auth-page addresses as mutable static strings. The setters change a
 * host and the environment URL copied from it together.
 */
package com.didi.unifylogin.base.net;

/**
 * 描述：基础登陆常量类
 */
public class LoginNetConstants {

    //根网址
    public static String qaPassportHost = "http://passport.qatest.rideco.example";
    public static String passportHost = "https://epassport.hosted-platform.example";

    //授权页网址
    public static String authPageUrl = "https://page.hosted-platform.example/general/pages/auth-bank-realname/index.html";

    /**
     * The URL fields below copy a host only once, at class init, so every later host change has to
     * update its URL here too.
     */
    public static void setAlternatePassportHost(String alternatePassportHost) {
        LoginNetConstants.alternatePassportHost = alternatePassportHost;
        LoginNetConstants.webPreReleaseUrl = alternatePassportHost;
    }

    public static String alternatePassportHost = "https://brand-epassport.taxiapp.example";

    public static void setQaPassportHost(String qaPassportHost) {
        LoginNetConstants.qaPassportHost = qaPassportHost;
        LoginNetConstants.apiDebugUrl = qaPassportHost;
    }

    public static void setPassportHost(String passportHost) {
        LoginNetConstants.passportHost = passportHost;
        LoginNetConstants.webReleaseUrl = passportHost;
    }

    public static String alternateAuthPageUrl = "https://brand-page.carhail.example/general/pages/auth-bank-realname/index.html";

    /** Web (passport) host of each environment, as LoginUrlProvider picks it. */
    public static String webReleaseUrl = passportHost;
    /**
     * Static fields initialize in textual order, and alternatePassportHost comes earlier, so this
     * copy gets the real host rather than null.
     */
    public static String webPreReleaseUrl = alternatePassportHost;

    /** API host of the debug environment. */
    public static String apiDebugUrl = qaPassportHost;
}
