package com.didi.sdk.business.api;

/** What a driver signs (or declines) and how the signing ended. */
public interface AgreementCallback {

    /** The agreement the driver answered, as the page showed it. */
    class SignParams {
        /** Whether the driver ticked "agree". */
        public boolean isAgree;
        public String agreementTitle;
        public String agreementContent;
        public String agreementUrl;
        public String agreementVersion;
        public String agreementType;
        /** The page the agreement came from. */
        public String url;
        public String agreementId;
        public String signId;
    }

    interface SignCallback {
        /** The backend took the answer; isAgree is what was sent. */
        void onSuccess(boolean isAgree);

        /** The backend refused or could not be reached; its message has been shown. */
        default void onFail(String errmsg) {
        }
    }
}
