// Stand-in for the upgrade SDK's custom dialog type (dialog.CustomDialog): an app's own upgrade dialog.
package dialog;

import callback.ConfigCallback;

public interface CustomDialog extends ConfigCallback {
}
