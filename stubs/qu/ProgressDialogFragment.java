// Stand-in for the wallet UI SDK's progress dialog (obfuscated package qu): not in the first commit; a plain progress dialog.
package qu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A progress dialog with a message; cancelable as set. */
public class ProgressDialogFragment extends DialogFragment {

    private int indeterminateDrawable;
    private CharSequence message;

    public void setIndeterminateDrawable(int drawableRes) {
        indeterminateDrawable = drawableRes;
    }

    public void setContent(CharSequence message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
    }

    public CharSequence getMessage() {
        return message;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        if (indeterminateDrawable != 0) {
            dialog.setIndeterminateDrawable(requireContext().getDrawable(indeterminateDrawable));
        }
        dialog.setMessage(message);
        return dialog;
    }
}
