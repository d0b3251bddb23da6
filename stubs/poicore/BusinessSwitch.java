// Stand-in for the POI core SDK's business switch (poicore.BusinessSwitch): not in the first commit; which business types enter the departure confirm page.
package poicore;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The business types whose departure confirm entrance is switched on (none until one is set). */
public final class BusinessSwitch {

    private static final BusinessSwitch INSTANCE = new BusinessSwitch();

    private final Set<String> enabled = new CopyOnWriteArraySet<>();

    private BusinessSwitch() {
    }

    public static BusinessSwitch getInstance() {
        return INSTANCE;
    }

    public void setEnabled(String businessType, boolean on) {
        if (businessType == null) {
            return;
        }
        if (on) {
            enabled.add(businessType);
        } else {
            enabled.remove(businessType);
        }
    }

    public boolean isEnabled(String businessType) {
        return businessType != null && enabled.contains(businessType);
    }
}
