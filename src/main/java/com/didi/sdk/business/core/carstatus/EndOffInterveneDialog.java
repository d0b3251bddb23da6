/*
 * Shows a server-supplied end-off intervention prompt over the top activity and keeps the
 * end-off-intervening flag in step with it. The static show parses the JSON with Gson, binds the
 * title, content and buttons, and shows the dialog. Showing sets the flag through the online-state
 * service's extra state and requests a location report. Each way out (close listener, cancel,
 * dismiss) clears the flag the same way. Cancel also sends an end-off request built with
 * EndOffParams.create.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.ContentHandler;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

class EndOffInterveneDialog extends KfDialog implements KfDialog.OnCloseListener {
    public static final float popupHeight = 155.0f;

    public static volatile boolean showing;

    /** Marks whether an end-off intercept dialog is on screen (orders are held back meanwhile). */
    public static void setShowing(boolean value) {
        showing = value;
    }

    public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData;

    public EndOffInterveneDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing when no activity is on top. A JSON string that fails to parse leaves the text
     * and buttons unbound, but the dialog is still shown.
     */
    public static void show(String jsonString) {
        AppCompatActivity activity = BaseRawActivity.getTopActivity();
        if (activity == null) {
            return;
        }

        EndOffInterveneDialog interveneDialog = new EndOffInterveneDialog(activity);
        interveneDialog.loadData(jsonString);
        interveneDialog.show(false);
        Logger2.getLogger().info("showEndOffInterveneDialog--end");
    }

    public void enableOnlineState() {
        setOnlineState(true);
    }

    public void resetOnlineState() {
        setOnlineState(false);
    }

    /**
     * Static, so other code can set the flag without a dialog instance. The location report is
     * requested only after the flag has been written.
     */
    public static void setOnlineState(boolean value) {
        OnlineStateBusinessService.getInstance().getExtraState().setEndOffIntervening(value);
        LocationReportBusinessService.getInstance().report();
    }

    /**
     * 重写展示接口
     */
    @Override
    public void show(boolean bCancelable) {
        // The listener is registered before showing so that a close reaches onClose. The flag is
        // set only after super.show has run.
        setOnCloseListener(this);
        super.show(bCancelable);
        enableOnlineState();
    }

    @Override
    public void onClose() {
        resetOnlineState();
    }

    @Override
    public void cancel() {
        // The end-off request is sent before the flag is cleared.
        reportEndOff();
        resetOnlineState();
    }

    @Override
    public void dismissDialog() {
        // The listener is dropped first, so a plain dismiss does not run onClose; the online state
        // is reset here instead.
        setOnCloseListener(null);
        super.dismissDialog();
        resetOnlineState();
    }

    public final void reportEndOff() {
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
    }

    public final void loadData(String jsonString) {
        // Null means parsing threw or the input held no JSON value. In that case the earlier
        // offInterveneData and bindings stay as they were.
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data = parseOffInterveneData(jsonString);
        if (data == null) {
            return;
        }

        offInterveneData = data;
        bindData(data);
        bindButtons(data);
    }

    public final void bindData(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data) {
        setTitleText(data.title);
        setContentText(data.content);
        // The content goes to the shared ContentHandler after it has been set as the dialog text.
        ContentHandler.getInstance().handle(data.content);
    }

    public final void bindButtons(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data) {
        setRightButton(data.rightButton);
        setLeftButton(data.leftButton);
    }

    /**
     * Any exception from Gson is caught and logged, and null is returned, so a malformed payload
     * never reaches the caller as an exception.
     */
    public final OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData parseOffInterveneData(String jsonString) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData data;
        try {
            Type type = new TypeToken<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData>() {
            }.getType();
            data = new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            data = null;

            Logger2.getLogger().error("deserialize jsonString to OffInterveneData has error");
        }

        return data;
    }
}
