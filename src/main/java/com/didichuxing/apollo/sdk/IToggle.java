package com.didichuxing.apollo.sdk;

/**
 * One toggle: whether it allows the feature for this client, and the experiment it carries (never
 * null: an EmptyExperiment when the server sent none). See {@link ApolloToggle} for its reads.
 */
public interface IToggle extends ApolloToggle {
}
