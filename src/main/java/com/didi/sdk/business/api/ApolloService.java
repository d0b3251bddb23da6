package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.ExperimentParams;

/**
 * The Apollo service: starts the toggle SDK and reads its toggles and experiments. The
 * implementation (com.didi.sdk.foundation.apollo.ApolloImpl) is found through ServiceHub
 * (META-INF/services).
 */
public interface ApolloService extends ApolloApi {

    /** A toggle as the location start reads it: on or off, and its experiment's parameters. */
    interface ApolloItem {
        boolean isAllow();

        IExperiment getExperiment();
    }

    /** The registered implementation. */
    static ApolloService getInstance() {
        ApolloService service = ServiceHub.getInstance().get(ApolloService.class);
        if (service == null) {
            throw new IllegalStateException("no ApolloService implementation is registered");
        }
        return service;
    }

    void init(ApolloInitParams initParams);

    /** Stops fetching toggles, e.g. while the app is in the background. */
    void suspend();

    void resume();

    Experiment getExperiment(String experimentName);

    Experiment getExperiment(String experimentName, boolean markExposure);

    Toggle getToggle(String toggleName, DefaultToggle defaultToggle);

    Toggle getToggle(String toggleName, boolean markExposure, DefaultToggle defaultToggle);

    /** The toggle as the server sent it (off when it sent none); the read is not marked as exposure. */
    @Override
    default Toggle getToggle(String name) {
        return getToggle(name, null);
    }

    void addListener(Listener callback);

    void removeListener(Listener callback);

    /** Hears that the toggles changed: fetched again, or loaded from the cache. */
    interface Listener {
        void onChanged();
    }

    /** What a toggle the server did not send answers. */
    class DefaultToggle {
        private final boolean allow;

        public DefaultToggle(boolean allow) {
            this.allow = allow;
        }

        public boolean isAllow() {
            return allow;
        }
    }

    /**
     * One toggle as read when made: from the SDK's fetched toggles, else the default's answer.
     * A marked exposure is handed to the SDK's log delegate with the read.
     */
    class Toggle implements ApolloApi.Toggle {
        private final IToggle toggle;

        public Toggle(String name, boolean markExposure, DefaultToggle defaultToggle) {
            toggle = com.didichuxing.apollo.sdk.Apollo.getToggle(name,
                    defaultToggle != null && defaultToggle.isAllow(), markExposure);
        }

        @Override
        public boolean isEnabled() {
            return toggle.allow();
        }

        @Override
        public ExperimentParams getExperiment() {
            return toggle.getExperiment();
        }
    }

    /** The experiment the toggle of that name puts the client in; parameters answer the default when absent. */
    class Experiment implements ExperimentParams {
        private final IExperiment experiment;

        public Experiment(String experimentName, boolean markExposure) {
            experiment = com.didichuxing.apollo.sdk.Apollo.getToggle(experimentName, false, markExposure)
                    .getExperiment();
        }

        @Override
        public <T> T getParam(String paramName, T defaultValue) {
            return experiment.getParam(paramName, defaultValue);
        }
    }
}
