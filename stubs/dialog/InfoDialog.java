// Stand-in for the maker's dialog SDK (dialog.InfoDialog): not served; shows the DialogInfo through the app's DialogService.
package dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;

public class InfoDialog {

    public interface OnButtonClickListener {
        void onClick(int result, int extra, String errorInfo);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final DialogServiceProvider.DialogInfo info;
    private OnButtonClickListener buttonClickListener;
    private OnCancelListener cancelListener;

    public InfoDialog(DialogServiceProvider.DialogInfo info) {
        this.info = info;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /** Shows the dialog; a button reports its type, closing the dialog reports a cancel. */
    public Fragment show(Activity activity) {
        info.closeClickCallBack = () -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        };
        return DialogService.getInstance().showDialog(activity, info, (buttonType, schemeType, key) -> {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(buttonType, schemeType, key);
            }
        });
    }
}
