package com.didichuxing.apollo.sdk.log;

/** Receives a record of each toggle read, and of each failed fetch. */
public interface ILogDelegate {
    void saveLog(ApolloLog log);

    void saveErrorLog(ApolloErrorLog errorLog);
}
