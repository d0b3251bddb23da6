/*
 * Converts parameter maps to JSON text: toJsonString walks nested maps and lists, keeping only
 * strings, four numeric types and nested containers, with private helpers for the reverse
 * direction.
 */
package com.didichuxing.afanty.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

  public static String toJsonString(Map<String, Object> params) {
    // A null map yields an empty string while an empty map yields "{}", so callers can tell the
    // two apart.
    if (params == null) {
      return "";
    }
    if (params.size() == 0) {
      return "{}";
    }
    // Any throwable during conversion, for example a stack overflow from a map that contains
    // itself, turns into an empty string instead of propagating.
    try {
      JSONObject json = mapToJsonObject(params);
      return json.toString();
    } catch (Throwable e) {
      return "";
    }
  }

  private static JSONObject mapToJsonObject(Map<String, Object> params) {
    JSONObject jsonObject = new JSONObject();

    Set<String> keys = params.keySet();
    // Values of any other type, including Boolean and null, match no branch and are left out of
    // the result.
    for (String key : keys) {
      // The try is per key, so one key that fails to convert is dropped while the other keys are
      // still written.
      try {
        Object value = params.get(key);
        if (value instanceof String) {
          jsonObject.put(key, value);
        } else if (value instanceof Integer) {
          jsonObject.put(key, value);
        } else if (value instanceof Long) {
          jsonObject.put(key, value);
        } else if (value instanceof Float) {
          jsonObject.put(key, value);
        } else if (value instanceof Double) {
          jsonObject.put(key, value);
        } else if (value instanceof Map) {
          jsonObject.put(key, mapToJsonObject((Map) value));
        } else if (value instanceof List) {
          jsonObject.put(key, listToJsonArray((List) value));
        }
      } catch (Exception e) {
      }
    }

    return jsonObject;
  }

  /**
   * Elements follow the same type rules as map values, but there is no per-element try, so a
   * failure here drops the whole list's key in mapToJsonObject.
   */
  private static JSONArray listToJsonArray(List<Object> values) {
    JSONArray array = new JSONArray();

    for (Object value : values) {
      if (value instanceof String) {
        array.put(value);
      } else if (value instanceof Integer) {
        array.put(value);
      } else if (value instanceof Long) {
        array.put(value);
      } else if (value instanceof Float) {
        array.put(value);
      } else if (value instanceof Double) {
        array.put(value);
      } else if (value instanceof Map) {
        array.put(mapToJsonObject((Map) value));
      } else if (value instanceof List) {
        array.put(listToJsonArray((List) value));
      }
    }

    return array;
  }

  /**
   * The reverse conversion drops Boolean values and JSON null, so a round trip through
   * toJsonString and back can lose keys.
   */
  private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
    Map<String, Object> params = new HashMap<String, Object>();

    for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
      try {
        String key = (String) iterator.next();
        Object value = jsonObject.get(key);
        if (value instanceof String) {
          params.put(key, value);
        } else if (value instanceof Integer) {
          params.put(key, value);
        } else if (value instanceof Long) {
          params.put(key, value);
        } else if (value instanceof Float) {
          params.put(key, value);
        } else if (value instanceof Double) {
          params.put(key, value);
        } else if (value instanceof JSONObject) {
          params.put(key, jsonObjectToMap((JSONObject) value));
        } else if (value instanceof JSONArray) {
          params.put(key, jsonArrayToList((JSONArray) value));
        }
      } catch (Exception e) {
      }
    }

    return params;
  }

  /**
   * A LinkedList is used here, and elements that fail or have unsupported types are skipped, so
   * indexes can shift against the source array.
   */
  private static List<Object> jsonArrayToList(JSONArray jsonArray) {
    List<Object> list = new LinkedList<Object>();

    int len = jsonArray.length();
    for (int i = 0; i < len; i++) {
      try {
        Object value = jsonArray.get(i);
        if (value instanceof String) {
          list.add(value);
        } else if (value instanceof Integer) {
          list.add(value);
        } else if (value instanceof Long) {
          list.add(value);
        } else if (value instanceof Float) {
          list.add(value);
        } else if (value instanceof Double) {
          list.add(value);
        } else if (value instanceof JSONObject) {
          list.add(jsonObjectToMap((JSONObject) value));
        } else if (value instanceof JSONArray) {
          list.add(jsonArrayToList((JSONArray) value));
        }
      } catch (Exception e) {
      }
    }

    return list;
  }
}
