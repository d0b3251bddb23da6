package com.didi.unifylogin.base.net.pojo.response;

/** Answer of the login request of the same name. */
public class GateKeeperResponse extends BaseResponse {
    /** The roles the account may sign in as. */
    public java.util.List<Role> roles;

    public static class Role {
        public int id;
        public String text;
    }
}
