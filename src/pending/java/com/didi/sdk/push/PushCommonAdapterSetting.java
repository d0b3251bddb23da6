/*
 * Supplies the push SDK settings as a JSON string and registers itself as an ISetting service
 * provider. getSettings returns an object whose key "l" holds an array of connection variants. At
 * present that array holds only the version-4 variant from addPushV4, whose business parameters
 * come from an experiment toggle, with defaults used when a parameter is missing. Any JSON failure
 * gives an empty array or an empty string.
 */
package com.didi.sdk.push;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类处理推送sdk接入的Common版本服务器支持逻辑
 */

@ServiceProvider(value = ISetting.class)
public class PushCommonAdapterSetting implements ISetting {

  private static final String APOLLO_NAME = "common_push_conf";

  @Override
  public String getSettings() {
    PushLog.d("push-debug", "使用了Common adapter逻辑");
    return createProtoJson();
  }

  private static String createProtoJson() {
    try {
      JSONArray variants = new JSONArray();
      JSONObject variantV4 = addPushV4();
      // addPushV4 returns null on JSONException, in which case "l" becomes an empty array.
      if (variantV4 != null) {
        variants.put(variantV4);
      }

      JSONObject protoObject = new JSONObject();
      protoObject.put("l", variants);
      return protoObject.toString();
    } catch (JSONException ignored) {
    }

    // Reached only when building the outer object throws.
    return "";
  }

  /**
   * Builds a fixed version-2 variant (port 25443, priority 2) with hard-coded business values and
   * no toggle lookup.
   */
  private static JSONObject getPushV2() {
    try {
      JSONObject variant = new JSONObject();

      variant.put("name", "push_new");
      variant.put("type", PushItem.LoadType.LOAD_FROM_NAME);
      variant.put("ver", "2");
      variant.put("supportJni2", true);
      variant.put("priority", 2);
      variant.put("tls", true);
      variant.put("port", 25443);

      // 推送业务参数
      variant.put("writeBufCheckRepeat", 5);
      variant.put("writeTimeout", 10);

      return variant;
    } catch (JSONException e) {
      return null;
    }
  }

  private static JSONObject addPushV4() {
    try {
      IExperiment parameters = com.didichuxing.apollo.sdk.Apollo
          .getToggle("push_sdk_common_push_versison")
          .getExperiment();

      JSONObject variant = new JSONObject();

      variant.put("name", "push_new_v2");
      variant.put("type", PushItem.LoadType.LOAD_FROM_NAME);
      variant.put("ver", "4");
      variant.put("supportJni2", true);
      variant.put("priority", 3);
      variant.put("tls", true);
      variant.put("port", 25641);

      // 推送业务参数
      variant.put("writeBufCheckRepeat", parameters.getParam("wb_chk_rep", 5000));
      variant.put("writeTimeout", parameters.getParam("w_timeout", 10000));
      variant.put("routeType", parameters.getParam("route_type", 0));
      variant.put("heartBeatInterval", parameters.getParam("hb_intvl", 5));
      variant.put("heartBeatRetryInterval", parameters.getParam("hb_r_intvl", 5));
      variant.put("confVersion", parameters.getParam("conf_ver", 0));

      return variant;
    } catch (JSONException e) {
      return null;
    }
  }
}
