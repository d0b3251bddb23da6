package com.didichuxing.apollo.sdk;

/** Who is signed in, sent with every toggle request. */
public interface IUserInfoDelegate {
    String getPhone();

    String getUid();
}
