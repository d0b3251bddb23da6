// Stand-in for the upgrade SDK's upgrade dialog (dialog.UpgradeDialog): an AlertDialog with the new version's text.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import model.UpgradeResponse;

public class UpgradeDialog {

    /** Told what the driver does with the dialog. */
    public interface DialogListener {
        void onShow();

        void onConfirm(UpgradeResponse entity);

        void onIgnore();

        void onDismiss();
    }

    final AlertDialog dialog;

    UpgradeDialog(Context context, final UpgradeResponse response, final DialogListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(response.versionName)
                .setMessage(response.desc)
                .setCancelable(!response.forceUpdate)
                .setPositiveButton(android.R.string.ok, null);
        if (!response.forceUpdate) {
            b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onIgnore();
                }
            });
        }
        dialog = b.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // the confirm button keeps the dialog open: it shows the download's progress
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(response));
                listener.onShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
    }
}
