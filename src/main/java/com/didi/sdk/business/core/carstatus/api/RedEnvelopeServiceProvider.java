package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import serviceprovider.ProviderAnnotation;

/**
 * The annotation marks this interface for lookup through the service registry used by
 * RedEnvelopeService.
 */
@ProviderAnnotation
public interface RedEnvelopeServiceProvider {

    DialogFragment createDialog(Context p1, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData p2, DialogServiceProvider.DialogCallback p3);
}
