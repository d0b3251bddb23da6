package com.didi.sdk.foundation.share.view;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.util.ToastHelper;

import cn.sharesdk.onekeyshare.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the other app a page asks for, then tells the page it is done. */
public final class ShareViewLauncher {
    private static final String logTag = "ShareViewLauncher -> ";

    private ShareViewLauncher() {
    }

    public static void launch(Context context, ShareServiceProvider.JumpThirdPlatform type, Function0<Unit> onFinishCall) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(type.packageName);
        if (intent == null) {
            Logger2.getInstance().info(logTag, type.packageName + " is not installed");
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_not_install));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (onFinishCall != null) {
            onFinishCall.invoke();
        }
    }
}
