// Stand-in for the maker's obfuscated POI SDK destination presenter (ed0.DestinationPresenter): not in the first commit; the address presenter asking for destinations (address type 2).
package ed0;

import android.content.Context;

import com.sdk.address.address.bottom.AddressPresenter;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.PoiSelectParam;

import java.util.Map;

public class DestinationPresenter extends AddressPresenter {

    public DestinationPresenter(boolean isGlobalRequest, Context context, AddressView view) {
        super(isGlobalRequest, context, view);
    }

    @Override
    protected Map<String, Object> buildParams(PoiSelectParam param, String query) {
        Map<String, Object> params = super.buildParams(param, query);
        params.put("address_type", 2);
        return params;
    }
}
