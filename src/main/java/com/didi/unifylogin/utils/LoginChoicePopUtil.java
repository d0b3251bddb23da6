/*
 * Turns gatekeeper roles into ChoiceItems and shows their texts in a centred, non-cancelable
 * ChoiceDialogFragment. Only the text reaches the dialog, and the order is kept, so the position
 * given to onItemClickListener indexes back into the caller's ChoiceItem list to find the id.
 */
package com.didi.unifylogin.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.List;

import popup.ChoiceDialogFragment;

/**
 * 选择弹窗工具类
 * 详细参考类:{@link popup.ChoiceDialogFragment}
 */
public class LoginChoicePopUtil {

    /**
     * 常用选择框
     */
    public static void showChoiceDialog(
                                        @NonNull FragmentActivity activity,
                                        @NonNull List<ChoiceItem> items,
                                        @NonNull AdapterView.OnItemClickListener onItemClickListener,
                                        View.OnClickListener onClickListener) {
        // An empty list shows no dialog and returns silently.
        if (items.size() < 1) return;
        List<ChoiceDialogFragment.Item> list = new ArrayList<>();
        for (ChoiceItem item: items) {
            ChoiceDialogFragment.Item it = new ChoiceDialogFragment.Item();
            it.text = item.text;
            list.add(it);
        }
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        // Back and outside touches can't close it, so the user has to act through the dialog.
        dialog.setCancelable(false);
        dialog.setAdapter(new ChoiceDialogFragment.Adapter(activity, list) {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
        // The caller's button listener runs first, then the dialog closes.
        dialog.setOnButtonClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.setOnItemClickListener(onItemClickListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }




    public static List<ChoiceItem> toChoiceItems(@NonNull List<GateKeeperResponse.Role> roles) {
        // Returns null, not an empty list, when there are no roles, so check for null before
        // passing the result to showChoiceDialog.
        if (roles.size() < 1) return null;
        List<ChoiceItem> items = new ArrayList<>();
        for (GateKeeperResponse.Role role: roles) {
            items.add(new ChoiceItem(role.id, role.text));
        }
        return items;
    }

    /**
     * Pairs a role id with its label. Only the label is displayed.
     */
    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
