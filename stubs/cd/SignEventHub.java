// Stand-in for the sign SDK's event hub (obfuscated package cd): not in the first commit; a plain in-process event list.
package cd;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events posted by the sign flow, in order, for whoever reads them. */
public final class SignEventHub {

    private static final List<Object> EVENTS = new ArrayList<>();

    private SignEventHub() {
    }

    public static synchronized void post(Object event) {
        EVENTS.add(event);
    }

    public static synchronized List<Object> events() {
        return new ArrayList<>(EVENTS);
    }
}
