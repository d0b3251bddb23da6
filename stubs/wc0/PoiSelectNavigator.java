// Stand-in for the maker's obfuscated POI selector SDK (wc0.PoiSelectNavigator): not in the first commit; opens the selector page the host declares for ACTION_SELECT_POI.
package wc0;

import android.app.Activity;
import android.content.Intent;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.poibase.PoiSelectParam;

public final class PoiSelectNavigator {

    public static final String ACTION_SELECT_POI = "com.sdk.address.action.SELECT_POI";

    private final Activity activity;
    private final DidiAddressTheme theme;

    private PoiSelectNavigator(Activity activity, DidiAddressTheme theme) {
        this.activity = activity;
        this.theme = theme;
    }

    public static PoiSelectNavigator create(Activity activity, DidiAddressTheme theme) {
        return new PoiSelectNavigator(activity, theme);
    }

    /** Opens the selector for a result; AddressException when there is no activity or param. */
    public void startPoiSelect(Activity from, PoiSelectParam param, int requestCode, boolean withAnim) throws AddressException {
        if (from == null || param == null) {
            throw new AddressException("no activity or param to select a poi");
        }
        Intent intent = new Intent(ACTION_SELECT_POI);
        intent.setPackage(from.getPackageName());
        intent.putExtra(PoiSelectParam.extraAddressParam, param);
        intent.putExtra("extraTheme", theme);
        from.startActivityForResult(intent, requestCode);
        if (withAnim && theme != null && theme.enterPageAnim != 0) {
            from.overridePendingTransition(theme.enterPageAnim, 0);
        }
    }
}
