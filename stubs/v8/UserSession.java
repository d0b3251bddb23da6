// Stand-in for the map router SDK's user session (v8.UserSession): the SDK is not served; the signed-in driver from the login store.
package v8;

import com.didi.unifylogin.store.LoginStore;

public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static final class User {
        public String getToken() {
            String token = LoginStore.getInstance().getToken();
            return token == null ? "" : token;
        }
    }

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return new User();
    }
}
