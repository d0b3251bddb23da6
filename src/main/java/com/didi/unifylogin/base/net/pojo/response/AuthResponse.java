package com.didi.unifylogin.base.net.pojo.response;

/** Answer of the login request of the same name. */
public class AuthResponse extends BaseLoginSuccessResponse {
}
