// Stand-in for the voice assistant SDK's account event (r5.AccountEvent): the SDK is not served; posted on EventBus when the signed-in account changes.
package r5;

public class AccountEvent {
    public String uid;

    public AccountEvent(String uid) {
        this.uid = uid;
    }
}
