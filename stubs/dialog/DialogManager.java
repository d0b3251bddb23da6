// Stand-in for the upgrade SDK's dialog manager (dialog.DialogManager): the loading, upgrade, progress and install dialogs.
package dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import model.UpgradeResponse;

public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ProgressDialog loading;
    private UpgradeDialog upgradeDialog;
    private Context context;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showLoading(Context context) {
        dismissLoading();
        loading = new ProgressDialog(context);
        loading.setIndeterminate(true);
        loading.show();
    }

    public void dismissLoading() {
        final ProgressDialog d = loading;
        loading = null;
        if (d != null) {
            main.post(d::dismiss);
        }
    }

    public void showUpgradeDialog(Context context, UpgradeResponse response, UpgradeDialog.DialogListener listener) {
        dismissLoading();
        this.context = context;
        upgradeDialog = new UpgradeDialog(context, response, listener);
        upgradeDialog.dialog.show();
    }

    /** The upgrade dialog now shown, null when none. */
    public AlertDialog getUpgradeDialog() {
        return upgradeDialog == null ? null : upgradeDialog.dialog;
    }

    /** Shows the download's progress in the upgrade dialog. */
    public void updateProgress(int progress) {
        if (upgradeDialog != null && context != null) {
            upgradeDialog.dialog.setMessage(progress + "%");
        }
    }

    /** The package is there: the dialog's button installs it. */
    public void showInstall(boolean force, final String apkPath) {
        if (upgradeDialog == null || context == null) {
            return;
        }
        final Context ctx = context;
        AlertDialog d = upgradeDialog.dialog;
        d.setMessage(apkPath);
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> ctx.startActivity(
                new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive")));
    }

    public void dismiss() {
        if (upgradeDialog != null) {
            upgradeDialog.dialog.dismiss();
        }
        upgradeDialog = null;
        context = null;
    }

    /** Forgets a loading dialog of an ended check. */
    public void resetState() {
        loading = null;
    }
}
