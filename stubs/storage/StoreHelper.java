// Stand-in for the map SDK's storage helper (package storage): not served; hands out the poibase store of the process.
package storage;

import android.content.Context;

import com.sdk.poibase.store.PoiStore;

public final class StoreHelper {
    private StoreHelper() {
    }

    public static PoiStore getStore(Context context) {
        return PoiStore.of(context);
    }
}
