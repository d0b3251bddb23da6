/*
 * Builds and shows two modal AlertDialogs for the card scan flow from inflated layouts: a camera
 * permission prompt with cancel and confirm buttons, and a result dialog that displays a scanned
 * card number and image. Each button handler dismisses its dialog first and then forwards to the
 * caller's optional listener, so callbacks run after the dialog is gone. Both dialogs turn off
 * cancelling by back key and outside touch, so closing goes through their buttons. The result
 * dialog also reports to CardScanTracker when it is shown and when the number is confirmed.
 */
package com.didi.cardscan.hundredtwentytwovlosrb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.cardscan.R;
import com.didi.cardscan.model.BankCardScanResult;
import com.didi.cardscan.view.CardNumberContainer;

/**
 * 展示内容的弹窗（ 相机权限弹窗、扫描结果弹窗 ）
 */
public class CardScanDialogs {

    /**
     * 展示相机权限弹窗
     *
     * @param context         上下文
     * @param cancelListener  取消点击回调
     * @param confirmListener 确认点击回调
     */
    public static void showCameraPermissionError(final Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // The dialog is created before the view is inflated because the click handlers below
        // capture it in order to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_camera_permission_error, null);

        view.findViewById(R.id.dialog_permission_error_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Either listener may be null; the dialog still closes on click.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.dialog_permission_error_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        dialog.setView(view);

        // With both flags off, neither the back key nor a touch outside closes the dialog, so the
        // user leaves through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * 展示扫描结果弹窗
     *
     * @param context  上下文
     * @param result   扫描结果内容
     * @param listener 回调（卡号确认、关闭按钮点击）
     */
    public static void showScanResult(final Context context, final BankCardScanResult result, final ScanResultListener listener) {
        // Nothing is shown and no event is tracked when result is null or its card number is null
        // or empty; a number made only of spaces passes this check and is trimmed to an empty
        // string before display.
        if (result != null && !TextUtils.isEmpty(result.cardNumber)) {
            CardScanTracker.getInstance().trackOcrNoModalShown();
            final AlertDialog dialog = new AlertDialog.Builder(context).create();

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bank_scan_result, null);

            // Without a bitmap the image view keeps whatever the layout defines.
            if (result.bitmap != null) {
                ImageView bkg = (ImageView) view.findViewById(R.id.dialog_scan_result_image);
                bkg.setImageBitmap(result.bitmap);
            }

            final CardNumberContainer container = (CardNumberContainer) view.findViewById(R.id.dialog_scan_result_container);
            // Leading and trailing whitespace is removed before the number is handed to the
            // container.
            container.setCardNumber(result.cardNumber.trim());

            view.findViewById(R.id.dialog_scan_result_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CardScanTracker.getInstance().trackOcrCardNoConfirmClick();
                    if (listener != null) {
                        // The confirmed value is read from the container at click time rather than
                        // taken from result.cardNumber.
                        listener.onConfirm(container.getCardNumber());
                    }
                }
            });

            view.findViewById(R.id.dialog_scan_result_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing reports no tracker event, unlike confirming.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });

            dialog.setView(view);

            dialog.setCancelable(false);

            dialog.setCanceledOnTouchOutside(false);

            // The down and up events of a single back press both have a repeat count of zero, so
            // both are consumed here.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 消费返回键事件，弹窗不随返回键关闭
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });

            dialog.show();
        }
    }

    /**
     * Callbacks from the result dialog; each fires after the dialog has been dismissed and only
     * when a non-null listener was passed in.
     */
    public interface ScanResultListener {

        void onConfirm(String cardNumber);

        void onClose();

    }

}
