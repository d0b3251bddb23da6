package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.ToggleConfig;

/**
 * Feature toggles (Apollo) as the business reads them.
 */
public interface ToggleServiceProvider {

    /** One toggle: whether the feature is on for this client, and its experiment parameters. */
    interface Toggle extends ToggleApi.IToggle, ApolloService.ApolloItem {
        @Override
        default boolean isAllow() {
            return allow();
        }
    }

    /** Hears a toggle's new state after the toggles were fetched again. */
    interface OnToggleChangedListener extends Apollo.ToggleListener {
    }

    /** The app's toggles ({@link Apollo}). */
    static ToggleServiceProvider getInstance() {
        return Apollo.getInstance();
    }

    Toggle getToggle(String name);

    Toggle getToggle(String name, boolean defaultAllow);

    Toggle getToggle(String name, boolean defaultAllow, Apollo.ToggleListener listener);

    /** A toggle read from the Apollo SDK. */
    final class ApolloToggleAdapter implements Toggle {

        private final IToggle toggle;

        public ApolloToggleAdapter(IToggle toggle) {
            this.toggle = toggle;
        }

        public static Toggle wrap(IToggle toggle) {
            if (toggle == null || toggle instanceof Toggle) {
                return (Toggle) toggle;
            }
            return new ApolloToggleAdapter(toggle);
        }

        @Override
        public String getName() {
            return toggle.getName();
        }

        @Override
        public boolean allow() {
            return toggle.allow();
        }

        @Override
        public IExperiment getExperiment() {
            return toggle.getExperiment();
        }

        @Override
        public ToggleConfig getConfig() {
            return toggle.getConfig();
        }

        @Override
        public String toString() {
            return "Toggle{" + getName() + ", allow=" + allow() + "}";
        }
    }
}
