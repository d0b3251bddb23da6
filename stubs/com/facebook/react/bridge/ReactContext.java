// Stand-in for React Native's ReactContext (react-android): the JS engine can't run here, so the context keeps the loaded bundle's source and the native modules and calls them by name.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final List<String> emitted = new ArrayList<>();
    private String bundleSource;
    private String bundleUrl;
    private final CatalystInstance catalystInstance = new CatalystInstance();

    public ReactContext(Context base) {
        super(base);
    }

    /** The host sets what it loaded. */
    public void setBundle(String url, String source) {
        this.bundleUrl = url;
        this.bundleSource = source;
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    public String getSourceURL() {
        return bundleUrl;
    }

    public String getBundleSource() {
        return bundleSource;
    }

    public boolean hasActiveReactInstance() {
        return bundleSource != null;
    }

    public void registerNativeModule(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public Collection<NativeModule> getNativeModules() {
        return modules.values();
    }

    /**
     * Calls a module's {@link ReactMethod} by name as the JS side would; the arguments are matched
     * by count. Returns what a synchronous method returns.
     */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length
                    && isReactMethod(module.getClass(), m)) {
                return m.invoke(module, args);
            }
        }
        throw new IllegalArgumentException("No method " + moduleName + "." + methodName);
    }

    /** Marked @ReactMethod here or where a superclass (a codegen spec) declares it. */
    private static boolean isReactMethod(Class<?> type, Method m) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                if (c.getDeclaredMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(ReactMethod.class)) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
                // not declared on this class
            }
        }
        return false;
    }

    /** An event native code sends to JS (kept in order; no JS runs here). */
    public void emit(String eventName) {
        emitted.add(eventName);
    }

    public List<String> getEmittedEvents() {
        return new ArrayList<>(emitted);
    }
}
