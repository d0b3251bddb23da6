package com.didi.unifylogin.base.net.pojo.response;

/** Answer of a successful sign-in: the ticket (token) and who signed in. */
public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public String refreshTicket;
    public long uid;
    public String cell;
    public int role;
    public int countryId;
    public String sessionId;
    public int loginType;
    public boolean verified;
}
