// Stand-in for the navigation SDK's panel models (navmodel.*): the SDK is not served; the service entries of the panel.
package navmodel;

import java.util.ArrayList;
import java.util.List;

public class NavServiceData {
    public final List<Entry> entries = new ArrayList<>();

    public static class Entry {
        public String name;
        public String url;
    }
}
