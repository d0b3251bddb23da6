// Stand-in for the maker's obfuscated POI selector SDK (wc0.CitySelectCallback): not in the first commit.
package wc0;

import com.sdk.poibase.model.city.RpcCity;

/** Told the city the user picked on a page of the host activity. */
public interface CitySelectCallback {
    void onCitySelected(RpcCity city);
}
