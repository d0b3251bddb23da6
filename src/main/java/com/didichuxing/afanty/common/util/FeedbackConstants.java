/*
 * Collects string keys used for feedback fields, many shortened to one to three letters, together
 * with a file-provider suffix, a charset name and the log tag.
 */
package com.didichuxing.afanty.common.util;

/**
 * 常量管理类
 */
public class FeedbackConstants {

  /**
   * Each constant is the key string itself, so changing a value changes the key written under that
   * name everywhere it is used.
   */
  public final static String UID = "uid";
  public final static String PLATFORM = "pt";
  public final static String SS = "ss";
  public final static String IMSI = "imsi";

  public final static String OS_VERSION = "ov";
  public final static String OS_VERSION_NAME = "ovn";
  public final static String APP_VERSION_NAME = "avn";
  public final static String LANG = "lang";
  public final static String MSG_ID = "msgid";
  public final static String CCC = "ccc";
  public final static String NT = "nt";
  public final static String CARRIER = "carrier";
  public final static String MI = "mi";
  public final static String SI = "si";
  public final static String APP_NAME = "an";
  public final static String AV = "av";
  public final static String SCREENSHOTS = "screenshots";
  public final static String F_SEQ = "f_seq";
  public final static String OID = "oid";
  /**
   * OID and OID_ALIAS hold the same string, so using either writes the same key.
   */
  public final static String OID_ALIAS = "oid";
  public final static String CITY_ID = "cityId";
  public final static String RID = "rid";
  public final static String BUSINESS_ID = "businessId";
  public final static String IS_DEBUG = "isDebug";
  public final static String PCC = "pcc";
  public final static String SMI = "smi";
  public final static String SEQ = "seq";
  public final static String OT = "ot";
  public final static String NAV = "nav";
  public final static String CUSTOM_INFO = "custom_info";
  public final static String B_KEY = "b";
  public final static String HUI_DUID = "huiduid";
  public final static String LOGCAT = "logcat";
  public final static String MODEL = "m";

  /**
   * This is a suffix only and must be appended to a prefix to form a full name.
   */
  public final static String FILE_PROVIDER_SUFFIX = ".mas.feedback.fileProvider";
  public final static String CHARSET_UTF8 = "UTF-8";

  /**
   * OmegaLog writes every message under this tag.
   */
  public static final String TAG = "omegasdk";
}
