package com.didi.sdk.business.api;

/**
 * The dialog entry under the name the recording module uses: the same as {@link DialogService}.
 */
public class DialogServiceLocator extends DialogService {

    private static final DialogServiceLocator INSTANCE = new DialogServiceLocator();

    public static DialogServiceLocator getInstance() {
        return INSTANCE;
    }
}
