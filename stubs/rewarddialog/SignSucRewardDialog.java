// Stand-in for the wallet's reward popup (rewarddialog.SignSucRewardDialog): not served; a plain dialog with the reward's title, text, link button and close.
package rewarddialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.didi.payment.sign.server.bean.SignSucDialogResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SignSucRewardDialog extends DialogFragment {

    public SignSucDialogResponse.Data data;
    public Function1<? super String, Unit> onLinkClick;
    public Function0<Unit> onClose;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        TextView text = new TextView(requireContext());
        Button link = new Button(requireContext());
        Button close = new Button(requireContext());
        close.setText(android.R.string.cancel);
        content.addView(title);
        content.addView(text);
        content.addView(link);
        content.addView(close);
        if (data != null) {
            title.setText(data.title);
            text.setText(data.content);
            link.setText(data.buttonText);
        }
        link.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onLinkClick != null && data != null && data.linkUrl != null && !data.linkUrl.isEmpty()) {
                onLinkClick.invoke(data.linkUrl);
            }
        });
        close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onClose != null) {
                onClose.invoke();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(content).create();
    }
}
