/*
 * Holds the signed-in driver's profile fields in the driverInfo preferences file, exposed as one
 * process-wide instance. Callers read values through the inherited getters, using the KEY_
 * constants. getCarType adds an in-memory cache and getDriverRole supplies a default role.
 * clearDriverInfo empties the file and drops that cache together.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;

public final class DriverInfoPrefs extends BasePrefs {
    public static final String KEY_LICENSE = "license";

    // 司机姓名
    public static final String KEY_DRIVER_NAME = "driver_name";

    // 司机照片url
    public static final String KEY_DRIVER_PHOTO_URL = "driver_photo_url";

    // 司机所属城市id
    public static final String KEY_DRIVER_CITY_ID = "driver_city_id";

    // 司机序列号
    public static final String KEY_DRIVER_SERIAL_ID = "driver_serialid";

    // 司机业务id
    public static final String KEY_DRIVER_BUSINESS_ID = "driver_business_id";

    // 司机的车类型
    public static final String KEY_CAR_TYPE = "car_type";

    // 司机角色
    public static final String KEY_DRIVER_ROLE = "driver_role";

    // 司机当前城市名称
    public static final String KEY_DRIVER_CURRENT_CITY_NAME = "driver_current_city_name";

    // 司机所属城市名称
    public static final String KEY_DRIVER_CITY_NAME = "driver_city_name";

    // 最近的账户
    public static final String KEY_NEAREST_ACCOUNT = "nearest_account";

    // 二维码地址
    public static final String KEY_QRCODE_URL = "qrcode_url";

    /**
     * 双重身份司机的标志
     */
    public static final String KEY_DRIVER_DOUBLE_IDENTITY = "driver_double_identity";

    /**
     * 运营模式
     */
    public static final String KEY_COOP_MODE = "coop_mode";

    /**
     * 驾驶员的企业属性
     */
    public static final String KEY_COMPANY = "company";

    /**
     * 司机的余额
     */
    public static final String KEY_DRIVER_BALANCE = "driver_balance";

    /**
     * Created on the first getInstance call with that call's context; contexts passed on later
     * calls are ignored.
     */
    private static DriverInfoPrefs instance;

    public static final int ZERO_VALUE = 0;
    /**
     * Returned by getDriverRole when no role has been stored.
     */
    public static final int DEFAULT_DRIVER_ROLE = 2;

    /**
     * Per-instance cache; later writes to KEY_CAR_TYPE are not reflected here, but
     * clearDriverInfo resets it.
     */
    private String cachedCarType = null;

    private DriverInfoPrefs(Context context) {
        super(context);
    }

    public static synchronized DriverInfoPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DriverInfoPrefs.class) {
                if (instance == null) {
                    instance = new DriverInfoPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPrefsName() {
        return "driverInfo";
    }

    public String getCarType() {
        // A null cache means the file has not been read yet. A missing key caches the empty
        // string, so the file is read at most once until clearDriverInfo.
        if (cachedCarType == null) {
            cachedCarType = getString(KEY_CAR_TYPE, "");
        }
        return cachedCarType;
    }

    public int getDriverRole() {
        return getInt(KEY_DRIVER_ROLE, DEFAULT_DRIVER_ROLE);
    }

    /**
     * 删除所有的个人信息
     */
    public void clearDriverInfo() {
        // Wipes every key in this file asynchronously and resets cachedCarType.
        clear();
        // Resetting to null makes the next getCarType read the file again, which after clear
        // yields the empty string.
        cachedCarType = null;
    }
}
