package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * How a web page is opened by {@link HttpManager}: the query appended to its url and the open
 * mode (0: in the current task, 1: as a new page on top).
 */
public final class HttpRequest2 {

    private HttpRequest2() {
    }

    public static final class Options {
        public final String query;
        public final int openMode;

        Options(String query, int openMode) {
            this.query = query;
            this.openMode = openMode;
        }

        /** url with this options' query appended. */
        public String apply(String url) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            String old = uri.getEncodedQuery();
            return uri.buildUpon().encodedQuery(TextUtils.isEmpty(old) ? query : old + "&" + query).build().toString();
        }

        public static final class Builder {
            private String query;
            private int openMode;

            public Builder setQuery(String query) {
                this.query = query;
                return this;
            }

            public Builder setOpenMode(int openMode) {
                this.openMode = openMode;
                return this;
            }

            public Options build() {
                return new Options(query, openMode);
            }
        }
    }

    public static final class Builder {

        /** Options with an open mode only (see {@link HttpRequest2.Options}). */
        public static final class Options {
            private int mode;

            public Options setMode(int mode) {
                this.mode = mode;
                return this;
            }

            public HttpRequest2.Options build() {
                return new HttpRequest2.Options.Builder().setOpenMode(mode).build();
            }
        }

        /** Options of a page opened with params: the query joined from the params given. */
        public static final class ParamBuilder {
            private final StringBuilder query = new StringBuilder();
            private String title;

            /** The page's title; the web container shows the page's own title. */
            public ParamBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            /** A "key=value" pair (or several joined by '&') for the page's query. */
            public ParamBuilder addParam(String param) {
                if (!TextUtils.isEmpty(param)) {
                    query.append(query.length() > 0 ? "&" : "").append(param);
                }
                return this;
            }

            public HttpRequest2.Options build() {
                return new HttpRequest2.Options.Builder().setQuery(query.toString()).build();
            }
        }
    }
}
