/*
 * Declares the pluggable red envelope dialog factory. Its default showRedEnvelope shows the dialog
 * on an activity and turns the dialog's confirm and cancel callbacks into ActionListener codes.
 * Implementations supply only createDialog.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;

import serviceprovider.ProviderAnnotation;

@ProviderAnnotation
public interface RedEnvelopeServiceProvider {

    DialogFragment createDialog(Context p1, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData p2, DialogServiceProvider.DialogCallback p3);

    /** What the driver did on the red envelope: 1 closed it, 2 confirmed it (the end-off is kept for later). */
    interface ActionListener {
        void onAction(int actionType, int value, String text);
    }

    /** Shows the red envelope dialog of an end-off intercept on the activity. */
    default void showRedEnvelope(FragmentActivity activity,
                                 OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data,
                                 ActionListener listener) {
        // A null activity returns before createDialog is called.
        if (activity == null) {
            return;
        }
        // Confirm reports action 2 and cancel reports action 1, both with value 0 and the
        // callback's key as text. The order id and response are not passed on.
        DialogFragment dialog = createDialog(activity, data, new DialogServiceProvider.DialogCallback<Object>() {
            @Override
            public void onConfirm(String dialogOrderId, Object response, String key) {
                listener.onAction(2, 0, key);
            }

            @Override
            public void onCancel(String dialogOrderId, String key) {
                listener.onAction(1, 0, key);
            }
        });
        if (dialog != null) {
            // Shown under the tag red_envelope on the activity's support fragment manager; a null
            // dialog shows nothing.
            dialog.show(activity.getSupportFragmentManager(), "red_envelope");
        }
    }
}
