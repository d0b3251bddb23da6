// Stand-in for the navigation SDK's login facts (login.LoginInfo): the SDK is not served; the signed-in driver the host hands it.
package login;

public class LoginInfo {
    private final String token;
    private final String phone;
    private final String deviceId;
    private final String userId;
    private final String cityId;

    public LoginInfo(String token, String phone, String deviceId, String userId, String cityId) {
        this.token = token;
        this.phone = phone;
        this.deviceId = deviceId;
        this.userId = userId;
        this.cityId = cityId;
    }

    public String getToken() { return token; }
    public String getPhone() { return phone; }
    public String getDeviceId() { return deviceId; }
    public String getUserId() { return userId; }
    public String getCityId() { return cityId; }
}
