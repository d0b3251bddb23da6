/*
 * Bundles small UI helpers: number and file-size formatting, toasts on the application context,
 * and a host whitelist check for the URL a WebView currently shows.
 */
package com.didichuxing.afanty.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class WebUtil {

  /**
   * 获取Android SDK的版本
   */
  public static int getSdkInt() {
    return android.os.Build.VERSION.SDK_INT;
  }

  /**
   * 格式化浮点数
   */
  public static String formatDouble(double data) {
    // Building the BigDecimal from the double's string form rounds the printed decimal, so 1.005
    // becomes "1.005" and then 1.01 with half-up rounding, instead of rounding its slightly
    // smaller binary value.
    BigDecimal bd = new BigDecimal(data + "");
    return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  /**
   * 格式化文件大小
   */
  public static String formatSize(long data) {
    double dou = data * 1.0;

    //KB
    double dou2 = dou / 1024;
    // Each unit is chosen only when the next larger one is below 1; for example, 1536 gives 1.5 KB
    // and 0.0015 MB, so the result is "1.50KB", while 500 returns "500B" unformatted.
    if (dou2 < 1) {
      return data + "B";
    }

    //MB
    double dou3 = dou / (1024 * 1024);
    if (dou3 < 1) {
      return formatDouble(dou2) + "KB";
    }

    //GB
    double dou4 = dou / (1024 * 1024 * 1024);
    if (dou4 < 1) {
      return formatDouble(dou3) + "MB";
    }
    return formatDouble(dou4) + "GB";
  }

  /**
   * 结果提示
   */
  public static void showToast(String msg) {
    // The application context is used, so a toast can be shown without an Activity.
    Toast.makeText(SwarmUtil.getApplication(), msg, Toast.LENGTH_SHORT).show();
  }


  /**
   * Web页面是否在白名单中
   */
  public static boolean isWebViewInWhitelist(WebView webView) {

    if (webView != null) {
      // Checks the current URL, so a page reached by redirect is judged by
      // where it ended up.
      String url = webView.getUrl();
      OmegaLog.logInfo("validateUrl:" + url);
      boolean valid = isUrlInWhitelist(url);
      if (valid) {
        OmegaLog.logInfo("validateUrl:true");
        return true;    // 当前页面在白名单中
      }
    }

    OmegaLog.logInfo("validateUrl:false");
    return false;
  }

  private static List<String> domainWhitelist = null;

  /**
   * 初始化域名白名单
   */
  private static List<String> initDomainWhitelist() {
    // The list is rebuilt from scratch on every call, and isUrlInWhitelist calls it each time it
    // runs.
    domainWhitelist = new ArrayList<String>();
    domainWhitelist.add("carforum.example");
    domainWhitelist.add("cmbchina.com");
    domainWhitelist.add("common.bikeshare.example");
    domainWhitelist.add("shortlink.example");
    domainWhitelist.add("ridefood.example");
    domainWhitelist.add("rides.example");
    domainWhitelist.add("carpool.example");
    domainWhitelist.add("travel.example");
    domainWhitelist.add("transit.example");
    domainWhitelist.add("openplatform.example");
    domainWhitelist.add("paycenter.example");
    domainWhitelist.add("autos.example");
    domainWhitelist.add("commerce.example");
    domainWhitelist.add("cdn.example");
    domainWhitelist.add("cabs.example");
    domainWhitelist.add("assets.hail.example");
    domainWhitelist.add("tollpay.example");
    domainWhitelist.add("graph.qq.com");
    domainWhitelist.add("portal.corp.example");
    domainWhitelist.add("quickcab.example");
    domainWhitelist.add("partner.bikeshare.example");
    domainWhitelist.add("partner.bikeshare.example");
    domainWhitelist.add("qa-common.bikeshare.example");
    domainWhitelist.add("render-pre.alipay.com");
    domainWhitelist.add("render.alipay.com");
    domainWhitelist.add("research.example");
    domainWhitelist.add("s.rides.example");
    domainWhitelist.add("trial.corp.example");
    domainWhitelist.add("hail.example");
    domainWhitelist.add("transfers.example");
    domainWhitelist.add("carservice.example");
    domainWhitelist.add("corp.example");
    domainWhitelist.add("minibird.example");
    domainWhitelist.add("shuttle.example");
    domainWhitelist.add("insurance.example");
    domainWhitelist.add("zmxy.com.cn");
    return domainWhitelist;
  }


  /**
   * Url的host是否等于白名单中的域名或为其子域名
   */
  public static boolean isUrlInWhitelist(String url) {

    // The URL is parsed again for each whitelist entry; a null URL makes the URI constructor
    // throw, which ends the loop with false.
    for (String host : WebUtil.initDomainWhitelist()) {
      try {
        // URL转标准URI
        URI uri = new URI(url);
        if (uri.getScheme() == null) {
          uri = new URI("http://" + url);
        }

        // 获取Host
        String urlHost = uri.getHost();
        // An empty host stops the whole loop instead of trying the next entry, because no entry
        // can match.
        if (TextUtils.isEmpty(urlHost)) {
          break;    // 非法URL
        }

        // 判断urlHost是否在白名单中
        host = host.toLowerCase();
        urlHost = urlHost.toLowerCase();
        // The dot prefix makes "a.rides.example" match "rides.example" while "myrides.example"
        // does not.
        if (urlHost.endsWith("." + host) || urlHost.equals(host)) {
          return true;
        }

      } catch (Exception e) {
        // A parse error ends the check at once and the method returns false.
        break;
      }
    }

    return false;
  }
}
