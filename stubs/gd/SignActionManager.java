// Stand-in for the sign SDK's action manager (obfuscated package gd): not in the first commit; only its confirm listener type is used.
package gd;

/** Actions of the sign dialogs. */
public final class SignActionManager {

    private SignActionManager() {
    }

    /** The user confirmed a sign dialog (retry, ...). */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
