/*
 * Shows a centered toast built from a custom layout that holds an icon, a main text and a sub
 * text. The Toast and its views live in static fields. initToast builds them on the first show and
 * they are reused afterwards. Each show replaces the text, hides the sub text, sets the complete
 * icon and shows for the short duration.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

/**
 * 一站式页面Toast工具类
 */

public class ToastUtil {
    public enum IconType {
        INFO,
        COMPLETE,
        ERROR;
    }

    private static Toast toast;

    private static View toastView;

    private static ImageView iconView;

    private static TextView titleView;

    private static TextView contentView;

    private static TextView actionView;

    private static TextView subContentView;

    private static View containerView;

    private static ImageView arrowView;

    /**
     * Inflates with a null root. Only the icon, content and sub-content views are looked up, so
     * those three are the only views show can change.
     */
    private static void initToast(Context ctx) {
        toastView = LayoutInflater.from(ctx).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = (ImageView) toastView.findViewById(R.id.imgViewIcon);
        contentView = (TextView) toastView.findViewById(R.id.txtViewContent);
        subContentView = (TextView) toastView.findViewById(R.id.subContent);

        toast = new Toast(ctx);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * A null iconType falls back to the info icon. Otherwise each constant is matched by its name
     * to its drawable.
     */
    private static void setIcon(Context ctx, IconType iconType, ImageView iconView) {

        if (iconType == null) {
            iconView.setBackgroundDrawable(ctx.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }
        if (IconType.INFO.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(ctx.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(ctx.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(ctx.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    private static Toast fallbackToast;

    public static void show(Context ctx, String content) {
        // ctx must be non-null. Switching to the application context means the static Toast and
        // views never hold an Activity.
        ctx = ctx.getApplicationContext();

        // Only the first call builds the toast. Later calls reuse it and change only its text,
        // sub-text visibility and icon.
        if (toast == null) {
            initToast(ctx);
        }
        contentView.setText(content);
        subContentView.setVisibility(View.GONE);
        // The icon is always COMPLETE here, whatever the content says.
        setIcon(ctx, IconType.COMPLETE, iconView);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
