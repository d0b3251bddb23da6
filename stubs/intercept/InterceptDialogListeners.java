// Stand-in for the maker's intercept SDK (intercept.InterceptDialogListeners): not served; the listener types its dialogs report to.
package intercept;

public final class InterceptDialogListeners {

    private InterceptDialogListeners() {
    }

    /** The dialog that asks to stop taking orders before navigating. */
    public interface NavInterceptDialogListener {
        void onShow();

        void onAccess();

        void onRefuse();

        void onCancel();
    }

    /** The dialog that asks to set a destination before navigating. */
    public interface DestInterceptDialogListener {
        void onShow();

        void onAccess();
    }
}
