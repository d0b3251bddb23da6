// Stand-in for the picture picker SDK's source dialog (picker.PicSourceDialog): not in the tree; asks camera or album.
package picker;

import android.app.AlertDialog;
import android.content.Context;

/** Asks where the picture comes from: 0 the camera, 1 the album. */
public class PicSourceDialog {

    public interface SourceSelectListener {
        void onSourceSelected(int sourceType);
    }

    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_GALLERY = 1;

    private final Context context;
    private boolean nightMode;
    private SourceSelectListener listener;
    private AlertDialog dialog;

    public PicSourceDialog(Context context) {
        this.context = context;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setSourceSelectListener(SourceSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        int theme = nightMode ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        dialog = new AlertDialog.Builder(context, theme)
                .setItems(new CharSequence[]{"Take a photo", "Choose from album"}, (d, which) -> {
                    if (listener != null) {
                        listener.onSourceSelected(which == 0 ? SOURCE_CAMERA : SOURCE_GALLERY);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
