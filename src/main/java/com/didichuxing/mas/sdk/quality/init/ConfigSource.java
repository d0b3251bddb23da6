package com.didichuxing.mas.sdk.quality.init;

/** Where the quality SDK reads its switches and settings from. */
public interface ConfigSource {
    boolean isEnabled(String toggleName);

    <T> T getValue(String toggleName, String property, T defaultValue);

    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);

    /** Told when the settings may have changed. */
    interface ChangeListener {
        void onChanged();
    }
}
