// Stand-in for the MapRouter SDK's user model (model.UserInfo): the SDK is not in this source; the signed-in user the map is told about.
package model;

/**
 * The signed-in user: ticket, phone, id and extra data.
 */
public class UserInfo {
    public String ticket;
    public String phone;
    public long id;
    public String extra;
}
