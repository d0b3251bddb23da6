// Stand-in for the maker's obfuscated POI SDK converter (ne0.AddressParamConverter): not in the first commit; the selection param an address page passes on.
package ne0;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;

public final class AddressParamConverter {

    private AddressParamConverter() {
    }

    /** A copy of the address param as a selection param, so the caller may change it freely. */
    public static PoiSelectParam toPoiSelectParam(AddressParam param) {
        return param == null ? new PoiSelectParam() : param.copy();
    }
}
