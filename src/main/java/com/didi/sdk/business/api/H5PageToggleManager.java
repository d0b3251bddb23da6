package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.IExperiment;

/**
 * The switches of web pages that stand in for native ones: whether the web page is used and its
 * settings (the toggle's experiment), read from Apollo.
 */
public final class H5PageToggleManager {

    private H5PageToggleManager() {
    }

    /** The page switch of the toggle with this name. */
    public static Toggle get(String name) {
        return new Toggle(Apollo.getInstance().getToggle(name));
    }

    public static final class Toggle {
        private final ToggleServiceProvider.Toggle toggle;

        Toggle(ToggleServiceProvider.Toggle toggle) {
            this.toggle = toggle;
        }

        public boolean isEnabled() {
            return toggle != null && toggle.allow();
        }

        public Config config() {
            return new Config(toggle == null ? null : toggle.getExperiment());
        }
    }

    /** The page's settings; a missing one answers the default. */
    public static final class Config {
        private final IExperiment experiment;

        Config(IExperiment experiment) {
            this.experiment = experiment;
        }

        public String getString(String key, String defaultValue) {
            return experiment == null ? defaultValue : experiment.getString(key, defaultValue);
        }
    }
}
