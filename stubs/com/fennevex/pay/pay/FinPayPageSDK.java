// Stand-in for the FinPay page SDK (com.fennevex.pay.pay.FinPayPageSDK): not in the tree nor served; the FinPay server's pages are not rebuilt.
package com.fennevex.pay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPaySDKPageParams;
import com.fennevex.pay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens the page the params name: the activity of the app that answers the action
 * {@code ACTION_PREFIX + pageType.name()}, with the token and the ext info as extras. The page's
 * result comes back as SUCCESS (RESULT_OK, its extras as the map) or CANCEL; an unknown page type,
 * a missing token, no page for the type or a caller that is not an activity fail at once.
 */
public final class FinPayPageSDK {

    public static final String ACTION_PREFIX = "com.fennevex.pay.page.";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_EXT_INFO = "ext_info";

    private static final AtomicInteger SEQ = new AtomicInteger();

    public interface PageCallback {
        void onPageResult(FinPaySDKCode code, String msg, Map map);
    }

    private FinPayPageSDK() {
    }

    public static void openPageWithParams(Context context, FinPaySDKPageParams params, final PageCallback callback) {
        if (params == null || params.pageType == null || params.pageType == PageType.UNKNOW) {
            callback.onPageResult(FinPaySDKCode.FAIL, "unknown page", new HashMap<>());
            return;
        }
        if (TextUtils.isEmpty(params.token)) {
            callback.onPageResult(FinPaySDKCode.FAIL, "no token", new HashMap<>());
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            callback.onPageResult(FinPaySDKCode.FAIL, "no activity", new HashMap<>());
            return;
        }
        Intent intent = new Intent(ACTION_PREFIX + params.pageType.name()).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onPageResult(FinPaySDKCode.FAIL, "page not found", new HashMap<>());
            return;
        }
        intent.putExtra(EXTRA_TOKEN, params.token);
        if (params.extInfo != null) {
            intent.putExtra(EXTRA_EXT_INFO, new HashMap<>(params.extInfo));
        }
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                "finpay_page_" + SEQ.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher[0].unregister();
                        Map<String, Object> map = new HashMap<>();
                        Intent data = result.getData();
                        Bundle extras = data != null ? data.getExtras() : null;
                        if (extras != null) {
                            for (String key : extras.keySet()) {
                                map.put(key, extras.get(key));
                            }
                        }
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            callback.onPageResult(FinPaySDKCode.SUCCESS, "", map);
                        } else {
                            callback.onPageResult(FinPaySDKCode.CANCEL, "cancelled", map);
                        }
                    }
                });
        launcher[0].launch(intent);
    }
}
