/*
 * Supplies fragments to the dialog service: each create call builds a new
 * OrderSelectorDialogFragment from the given DialogInfo.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.hundredtwentytwotbrzim;

import com.didi.sdk.business.api.DialogServiceProvider;

public class DialogFragmentFactory implements DialogServiceProvider.FragmentFactory {
    @Override
    public androidx.fragment.app.hundredtwentytwovlosrb create(DialogServiceProvider.DialogInfo info) {
        return new OrderSelectorDialogFragment(info);
    }
}
