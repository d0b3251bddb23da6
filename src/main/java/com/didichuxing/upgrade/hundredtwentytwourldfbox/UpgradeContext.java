/*
 * Holds process-wide upgrade settings as public static fields that callers assign before use and
 * any code reads directly, with no locking or copying. Host-supplied values such as user id,
 * token, phone, location, city, business id and language come through small single-method provider
 * interfaces, so each read calls back into the host and gets its current value rather than a
 * stored snapshot.
 */
package com.didichuxing.upgrade.hundredtwentytwourldfbox;

import java.util.Map;

public class UpgradeContext {

    /**
     * config, params and every provider start null until assigned, so readers must handle the
     * unset case.
     */
    public static com.didichuxing.upgrade.sdk.UpgradeConfig config;
    public static Map<String, String> params;
    public static PassengerUidProvider passengerUidProvider;
    public static DidiTokenProvider didiTokenProvider;
    public static PhoneProvider phoneProvider;
    public static AppInfoProvider appInfoProvider;
    public static CityIdProvider cityIdProvider;
    public static StringSupplier stringSupplier;
    public static LatitudeProvider latitudeProvider;
    public static LongitudeProvider longitudeProvider;
    public static BusinessIdProvider businessIdProvider;
    public static AppLanguageProvider appLanguageProvider;
    public static boolean debug;
    public static int sdkVersion = 2;
    public static double ratio;
    /**
     * These default to empty strings, so readers get "" rather than null before a value is set.
     */
    public static String appVersion = "";
    public static String sdkKey = "";

    public interface PassengerUidProvider {
        String getDidiPassengerUid();
    }

    public interface DidiTokenProvider {
        String getDidiToken();
    }

    public interface PhoneProvider {
        String getPhone();
    }

    public interface AppInfoProvider {
        String getToken();

        String getPackageName();

        String getVersionName();

        int getVersionCode();
    }

    public interface CityIdProvider {
        String getCityId();
    }

    public interface StringSupplier {
        String get();
    }

    public interface LatitudeProvider {
        String getLatitude();
    }

    public interface LongitudeProvider {
        String getLongitude();
    }

    public interface BusinessIdProvider {
        int getBusinessId();
    }

    public interface AppLanguageProvider {
        String getAppLanguage();
    }
}
