// Stand-in for the maker's obfuscated POI SDK search-record helper (ne0.SearchRecordUtils): not in the first commit; the user's "no search records" choice in shared preferences.
package ne0;

import android.content.Context;

public final class SearchRecordUtils {

    private static final String SP = "poi_search_record";
    private static final String KEY_DISABLED = "record_disabled";

    private SearchRecordUtils() {
    }

    public static boolean isRecordDisabled(Context context) {
        return context != null
                && context.getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean(KEY_DISABLED, false);
    }

    public static void setRecordDisabled(Context context, boolean disabled) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean(KEY_DISABLED, disabled).apply();
    }
}
