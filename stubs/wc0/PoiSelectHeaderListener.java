// Stand-in for the maker's obfuscated POI selector SDK (wc0.PoiSelectHeaderListener): not in the first commit; what a selector header tells its page.
package wc0;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

public interface PoiSelectHeaderListener {
    void onSearchTextChanged(int state, String text);

    void onSearchCancel();

    void onSearchStart();

    void onSearchFocusChanged(boolean isFocused, EditText editText);

    void onSearch(int state, PoiSelectParam poiSelectParam, String text);
}
