package com.sdk.address.fastframe;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/** Base of the address SDK's activities: an optional title bar and short error toasts. */
public abstract class BaseActivity extends FragmentActivity implements BaseView {

    private int toolbarVisibility = android.view.View.VISIBLE;

    /** Pages fill their content here when they build it in two steps; the default does nothing. */
    public void loadContentView(Bundle savedInstanceState) {
    }

    public void setToolbarVisibility(int visibility) {
        toolbarVisibility = visibility;
        if (getActionBar() != null) {
            if (visibility == android.view.View.VISIBLE) {
                getActionBar().show();
            } else {
                getActionBar().hide();
            }
        }
    }

    public int getToolbarVisibility() {
        return toolbarVisibility;
    }

    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
