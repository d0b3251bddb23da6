package com.didichuxing.apollo.sdk;

/** The experiment as some callers read it: a parameter with a default. */
public interface hundredtwentytwopqdprf {
    <T> T hundredtwentytwotbrzim(String paramName, T defaultValue);
}
