// Stand-in for the upgrade SDK's request parameters (data.CommonParams): the app's version and what the app's providers tell.
package data;

import android.content.Context;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;

public final class CommonParams {

    private static final CommonParams INSTANCE = new CommonParams();

    private volatile String packageName = "";

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
    }

    /** The parameters of a check; manual says whether the driver asked for it. */
    public Map<String, String> build(boolean manual) {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("version_name", AppUtils.getVersionName());
        params.put("version_code", String.valueOf(AppUtils.getVersionCode()));
        params.put("channel", UpgradeConfig.channel);
        params.put("manual", manual ? "1" : "0");
        if (UpgradeConfig.uidProvider != null) {
            params.put("uid", UpgradeConfig.uidProvider.getDidiPassengerUid());
        }
        if (UpgradeConfig.phoneProvider != null) {
            params.put("phone", UpgradeConfig.phoneProvider.getPhone());
        }
        if (UpgradeConfig.cityIdProvider != null) {
            params.put("city_id", UpgradeConfig.cityIdProvider.getCityId());
        }
        if (UpgradeConfig.extraParams != null) {
            params.putAll(UpgradeConfig.extraParams);
        }
        return params;
    }
}
