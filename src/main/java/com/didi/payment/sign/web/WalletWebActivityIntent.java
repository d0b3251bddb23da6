package com.didi.payment.sign.web;

import android.content.Intent;
import android.net.Uri;

/** Opens a wallet web page (a sign reward's link) in the page that handles its url. */
public class WalletWebActivityIntent extends Intent {

    public WalletWebActivityIntent() {
        super(Intent.ACTION_VIEW);
    }

    public void setWebUrl(String url) {
        setData(url == null ? null : Uri.parse(url));
    }
}
