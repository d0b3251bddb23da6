package com.didi.sdk.foundation.net;

/** Short name of {@link NetRequest} used by some callers: {@code Request.Builder()...build()}. */
public final class Request {

    private Request() {
    }

    public static class Builder extends NetRequest.Builder {
    }
}
