// Stand-in for the DF SDK's web JS-module registry (jsbridge.JsModuleRegistry): not served; keeps the modules registered, one per class.
package jsbridge;

import java.util.ArrayList;
import java.util.List;

public final class JsModuleRegistry {
    private static final List<Object> MODULES = new ArrayList<>();

    private JsModuleRegistry() {}

    public static synchronized void register(Object module) {
        for (Object m : MODULES) {
            if (m.getClass() == module.getClass()) return;
        }
        MODULES.add(module);
    }

    public static synchronized List<Object> getModules() {
        return new ArrayList<>(MODULES);
    }
}
