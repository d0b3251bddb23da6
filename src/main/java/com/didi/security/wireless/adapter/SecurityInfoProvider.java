package com.didi.security.wireless.adapter;

/** What the security SDK asks the host app about the signed-in user. */
public interface SecurityInfoProvider {

    /** The SDK finished starting; code 0 is success. */
    void onInit(int code);

    String getPhone();

    String getUid();

    String getTicket();
}
